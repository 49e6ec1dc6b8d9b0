/*
 * Turns the raw login reply into a SongDetails that is stored on a LoginResult. handleBytes keeps
 * the body as UTF-8 text and handleResult parses that text, so the bytes must be handled first or
 * nothing is parsed. Reply fields go into SongDetails setters whose names differ from the JSON
 * keys. UserLoginManager.login reads them back through the matching getters, so any field moved
 * here must move there too.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.SongDetails;

class LoginResponse implements ResponseListener {
    
    final UserLoginManager manager;
    
    private String responseText;
    
    LoginResponse(UserLoginManager manager) {
        this.manager = manager;
    }
    
    /**
     * Null or empty content leaves any earlier responseText in place. A decoding failure is
     * swallowed the same way.
     */
    public void handleBytes(byte content[]) {
        if (content != null && content.length > 0) {
            try {
                this.responseText = new String(content, "UTF-8");
            } catch (Exception e) {
            }
        }
    }
    
    public void parseLoginResult(LoginResult result) {
        // Does nothing when result is null or no body was stored. The SongDetails then stays null
        // and the manager reports onLoginError.
        if (result != null && !TextUtils.isEmpty(responseText)) {
            try {
                JSONObject json = new JSONObject(responseText);
                
                // org.json getString throws when a key is absent, so a reply without status skips
                // setResult entirely.
                if (json.getString("status")!=null) {
                	SongDetails details = new SongDetails();
                	details.setThumbnail(json.getString("status"));//status
                   
                  	// error is read for every status, so a reply that lacks it is dropped just
                  	// like one that lacks status.
                  	details.setAuthor(json.getString("error"));//error信息 
                    
                    // All thirteen success keys must be present. One missing key throws, the catch
                    // swallows it and setResult is never reached, so even a status of "1" then
                    // ends as a login error.
                    if("1".equalsIgnoreCase(json.getString("status"))){//success
                        details.setSource(json.getString("uid"));//uid
                        details.setTag(json.getString("username"));
                        details.setSummary(json.getString("grade"));
                       
                        details.setImage(json.getString("email"));
                        details.setContent(json.getString("icon"));//头像url地址
                        // Boolean.valueOf gives true only for the text "true" in any letter case,
                        // so an isvip of "1" stores false.
                        details.setVisible(Boolean.valueOf(json.getString("isvip")));//是否是vip
                        details.setTitle(json.getString("sign"));//签名
                        details.setUrl(json.getString("nickname"));//昵称
                        details.setDuration(json.getString("viptype"));
                        details.setQuality(json.getString("viptypename"));
                        details.setRank(json.getString("vipbegin"));
                        details.setExtra(json.getString("vipexpire"));
                        details.setNote(json.getString("vipcheckout"));

                    }else if("0".equalsIgnoreCase(json.getString("status"))){//failed
                        // errorcode is optional and is read only when present. Any status other
                        // than "0" or "1" keeps only status and error.
                        if(json.has("errorcode"))
                        	details.setAlbum(json.getString("errorcode"));
                    }
                
                // Reached only when every getString above succeeded.
                result.setResult(details);
            }
                    }catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
    
    public void handleResult(Object result) {
        parseLoginResult((LoginResult)result);
    }
}

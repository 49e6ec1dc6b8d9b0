/*
 * Fills a WeiboUser from the JSON reply that handleBytes keeps as UTF-8 text; handleResult, which
 * WeiboUserFetcher calls after the request, runs parseUser.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

class WeiboUserResponseParser implements ResponseListener {
         
    final WeiboUserFetcher owner;
    
    private String responseBody;
	
    WeiboUserResponseParser(WeiboUserFetcher owner) {
            this.owner = owner;
    }
    
    @Override
    public void handleBytes(byte[] bytes) {
            if (bytes != null && bytes.length > 0) {
                    try {
                            responseBody = new String(bytes, "UTF-8");
                    } catch (Exception e) {
                            // do Nothing
                    }
            }
    }

    public void parseUser(WeiboUser user) {
        // A null user or an empty body writes nothing, so the user keeps any earlier values.
        if (user != null && !TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jso = new JSONObject(responseBody);
                // Fields are assigned in order; a missing key makes getInt or getString throw and
                // the exception is printed. Fields after that key keep their previous values,
                // while the earlier ones have already been overwritten.
                user.userId = jso.getInt("id");
                user.screenName = jso.getString("screen_name");
                user.name = jso.getString("name");
                user.profileImageUrl = jso.getString("profile_image_url");
                user.avatarLarge = jso.getString("avatar_large");
                user.gender = jso.getString("gender");
                user.description = jso.getString("description");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public void handleResult(Object obj) {
		parseUser((WeiboUser)obj);		
	}

}

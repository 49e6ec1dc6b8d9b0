/*
 * Turns the JSON reply of the user private-info query into a UserPrivateInfoResultInfo.
 * handleBytes keeps the body as UTF-8 text, and handleResult, which UserPrivateInfoFetcher calls
 * after the request, runs parseUserInfo. A status of 1 enables the result and copies the fields of
 * the list object. Any other status disables it, and so does a parse failure.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class UserPrivateInfoDetailParser implements ResponseListener {
	private String responseBody;

	public void parseUserInfo(UserPrivateInfoResultInfo userPrivateInfoResultInfo) {
		// A null target or an empty body leaves the result exactly as the caller created it.
		if (userPrivateInfoResultInfo != null && !TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jso = new JSONObject(responseBody);
				if ("1".equalsIgnoreCase(jso.getString("status"))) {
					JSONObject body = jso.getJSONObject("list");
					// Enabled is set before the fields are read; if a later key is missing,
					// getString or getInt throws, the catch below resets enabled to false, and the
					// fields already copied stay set.
					userPrivateInfoResultInfo.setEnabled(true);
					// Each setter receives the key read on the same line, not a key of matching
					// name: for example setGender holds uid as decimal text and setLevel holds
					// sex.
					userPrivateInfoResultInfo.setGender(String.valueOf(body.getInt("uid")));
					userPrivateInfoResultInfo.setBirthday(body.getString("username"));
					userPrivateInfoResultInfo.setCity(body.getString("nickname"));
					userPrivateInfoResultInfo.setSignature(body.getString("secureemail"));
					userPrivateInfoResultInfo.setAvatar(body.getString("loginemail"));
					userPrivateInfoResultInfo.setLocation(body.getString("phone"));
					userPrivateInfoResultInfo.setSchool(body.getString("birthday"));
					userPrivateInfoResultInfo.setCompany(body.getString("province"));
					userPrivateInfoResultInfo.setProvince(body.getString("photo"));
					userPrivateInfoResultInfo.setHobby(body.getString("city"));
					userPrivateInfoResultInfo.setMotto(body.getString("lastlogin"));
					userPrivateInfoResultInfo.setWeibo(body.getString("isvip"));
					userPrivateInfoResultInfo.setQq(body.getString("viptype"));
					String vipBegin = body.getString("vipbegin"); 
					String vipExpire = body.getString("vipexpire");
					userPrivateInfoResultInfo.setEmail(body.getString("viptypename"));
					userPrivateInfoResultInfo.setWebsite(String.valueOf(vipBegin));
					userPrivateInfoResultInfo.setWechat(String.valueOf(vipExpire));
					userPrivateInfoResultInfo.setHomepage(body.getString("vipcheckout"));
					userPrivateInfoResultInfo.setLevel(body.getInt("sex"));
					userPrivateInfoResultInfo.setDescription(body.getString("signature"));
					userPrivateInfoResultInfo.setRemark(body.getString("tags"));					
					userPrivateInfoResultInfo.setStatus(body.getInt("musicage"));
					userPrivateInfoResultInfo.setAge(body.getInt("unread"));
					userPrivateInfoResultInfo.setScore(body.getInt("open"));	
					PlayerBridge.setShowLyric(true);	
					LogUtil.logDebug("test", "hasCheckVip...");					
				} else if(jso.getString("status") == null){
					userPrivateInfoResultInfo.setEnabled(false);					
				}else {
					userPrivateInfoResultInfo.setEnabled(false);
					// On a status other than 1 the error text is stored through setNickname.
					userPrivateInfoResultInfo.setNickname(jso.getString("error"));
				}
				
			} catch (Exception e) {
				userPrivateInfoResultInfo.setEnabled(false);
			}
		}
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

    @Override
    public void handleResult(Object obj) {
        parseUserInfo((UserPrivateInfoResultInfo) obj);
    }
}

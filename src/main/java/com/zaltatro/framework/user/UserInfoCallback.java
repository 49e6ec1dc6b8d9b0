/*
 * Parses a user-information reply into a UserInfo, using the body that handleBytes kept, so
 * handleBytes must be called before handleResult.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

class UserInfoCallback implements ResponseListener {

	UserInfoCallback(UserQueryProtocol protocol) {
		this.protocol = protocol;
	}

	final UserQueryProtocol protocol;
	private String json;

	@Override
	public void handleBytes(byte[] responseBody) {
		if (responseBody != null && responseBody.length > 0) {
			try {
				json = new String(responseBody, "UTF-8");
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void handleResult(Object result) {
		this.parseUserInfo((UserInfo) result);
	}

	public void parseUserInfo(UserInfo userInfo) {
		// A null target or an empty body changes nothing, so status keeps -1.
		if (userInfo == null || TextUtils.isEmpty(json))
			return;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("status") == null) {
			} else {
				userInfo.status = jsonObject.getInt("status");

				// Status 1 fills uid, username, nickname, icon and sign, in that order; any other
				// status fills only error. A missing field stops the parse there and keeps the
				// fields set before it.
				if (userInfo.status == 1) {
					userInfo.uid = jsonObject.getString("uid");
					userInfo.username = jsonObject.getString("username");
					userInfo.nickname = jsonObject.getString("nickname");
					userInfo.icon = jsonObject.getString("icon");
					userInfo.sign = jsonObject.getString("sign");
				} else {
					userInfo.error = jsonObject.getString("error");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

/*
 * Parses the third-party login reply into a UserInfo. The body stored by handleBytes is read later
 * by handleResult, so that order is required.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

class ThirdPartyLoginCallback implements ResponseListener {

	ThirdPartyLoginCallback(ThirdPartyLoginSender owner) {
		this.owner = owner;
	}

	final ThirdPartyLoginSender owner;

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
		this.parseThirdPartyResult((UserInfo) result);
	}

	public void parseThirdPartyResult(UserInfo result) {
		// A null target or an empty body leaves the UserInfo untouched, so its status stays -1.
		if (result == null || TextUtils.isEmpty(json))
			return;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("status") == null) {
			} else {
				result.status = jsonObject.getInt("status");
				// Status 1 fills uid, username, nickname and sign, in that order; any other status
				// fills only error.
				if (result.status == 1) {
					result.uid = jsonObject.getString("uid");
					result.username = jsonObject.getString("username");
					result.nickname = jsonObject.getString("nickname");
					result.sign = jsonObject.getString("sign");
				}
				// 其它错误
				else {
					result.error = jsonObject.getString("error");
				}
			}
		} catch (Exception e) {
			// A missing field ends the parse but keeps the fields already set; e.g. status 1
			// without nickname leaves status, uid and username filled.
			e.printStackTrace();
		}

	}

}

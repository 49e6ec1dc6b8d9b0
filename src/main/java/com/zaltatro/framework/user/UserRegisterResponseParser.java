/*
 * Turns the registration reply, which handleBytes keeps as UTF-8 text, into an OperationResult.
 * Status 1 sets success and stores the returned uid as the count, any other status clears success
 * and stores the error text, and a parse failure clears success.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.OperationResult;

import org.json.JSONObject;

public class UserRegisterResponseParser implements ResponseListener {

	final UserRegister owner;
	private String responseBody;

	public UserRegisterResponseParser(UserRegister owner) {
		this.owner = owner;
	}

	public void parseResult(OperationResult userInfo) {
		if (userInfo != null && !TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jso = new JSONObject(responseBody);
				if ("1".equalsIgnoreCase(jso.getString("status"))) {
					userInfo.setSuccess(true);
                    // If uid is missing or not an integer, getInt throws and the catch resets
                    // success to false after it was set to true.
                    int uid = jso.getInt("uid");
                    userInfo.setCount(uid);

				} else if (jso.getString("status") == null) {
					userInfo.setSuccess(false);
				} else {
					userInfo.setSuccess(false);
					userInfo.setMessage(jso.getString("error"));
				}
			} catch (Exception e) {
				userInfo.setSuccess(false);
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
		parseResult((OperationResult) obj);
	}
}

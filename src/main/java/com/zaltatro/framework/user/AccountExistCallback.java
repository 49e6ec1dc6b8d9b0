/*
 * Turns the raw reply of the account-existence request into fields of an AccountExistResult.
 * handleBytes stores the body as UTF-8 text, and handleResult parses that text later, so both
 * calls must be made on the same instance and in that order.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

class AccountExistCallback implements ResponseListener {

	AccountExistCallback(AccountExistChecker owner) {
		this.owner = owner;
	}

	final AccountExistChecker owner;
	/**
	 * Stays null when the body is null or empty, and then parseAccountExist returns without
	 * touching the result.
	 */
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
		this.parseAccountExist((AccountExistResult) result);
	}

	public void parseAccountExist(AccountExistResult result) {
		if (result == null || TextUtils.isEmpty(json))
			return;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("status") == null) {
			} else {
				result.status = jsonObject.getInt("status");

				// Status 1 carries the isexist text; any other status carries only error, so one
				// of exists or error stays unset.
				if (result.status == 1) {
					result.exists = jsonObject.getString("isexist");
				} else
					result.error = jsonObject.getString("error");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

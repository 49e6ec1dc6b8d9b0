/*
 * Parses the phone-registration reply into an OptionInfo. handleBytes keeps the body as UTF-8 text
 * for handleResult to read, so the body must be delivered first.
 */
package com.zaltatro.framework.user;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.info.model.OptionInfo;

import org.json.JSONObject;

public class PhoneRegisterCallback implements ResponseListener {

	final PhoneRegisterManager owner;

	public PhoneRegisterCallback(PhoneRegisterManager owner) {
		this.owner = owner;
	}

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
		this.parseRegisterResponse((OptionInfo) result);
	}

	public void parseRegisterResponse(final OptionInfo info) {
		// A null info or an empty body returns at once and leaves the info untouched.
		if (info == null || TextUtils.isEmpty(json))
			return;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("status") == null) {
				info.setEnabled(false);
			} else {
				// Success is status "1", compared as text. It sets enabled and puts the numeric
				// uid, as text, in the label. Any other status puts the error text in the value.
				if ("1".equalsIgnoreCase(jsonObject.getString("status"))) {
					info.setEnabled(true);
					info.setLabel(String.valueOf(jsonObject.getInt("uid")));
				} else {
					info.setEnabled(false);
					info.setValue(jsonObject.getString("error"));
				}
			}
		} catch (Exception e) {
			// Any parse failure, including a missing uid or error field, marks the info disabled.
			info.setEnabled(false);
		}

	}
}

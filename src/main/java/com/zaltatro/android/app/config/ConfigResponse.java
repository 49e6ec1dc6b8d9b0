/*
 * Keeps the UTF-8 response body and reads the config version from it; handleResult does nothing.
 */
package com.zaltatro.android.app.config;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

public class ConfigResponse implements ResponseListener {

	private String responseBody;

	@Override
	public void handleResult(Object obj) {

	}

	@Override
	public void handleBytes(byte[] bytes) {
		try {
			responseBody = new String(bytes, "UTF-8");
		} catch (Exception e) {
		}
	}

	/**
	 * Returns configver only when status equals "1", ignoring case. An empty body, another status,
	 * or any exception such as a missing key or bad JSON falls back to the stored ServerConfig
	 * version, which ConfigUpdateTask then treats as unchanged.
	 */
	public int getConfigVersion() {
		if (TextUtils.isEmpty(responseBody))
			return ServerConfig.getInstance().getConfigVersion();

		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getString("status") != null
			        && json.getString("status").equalsIgnoreCase("1")) {

				if (json.getString("configver") != null)
					return json.getInt("configver");
			}
		} catch (Exception e) {
		}

		return ServerConfig.getInstance().getConfigVersion();
	}

}

/*
 * Stores the reply body in handleBytes. On handleResult it marks a LocationResult successful when
 * the JSON status is "1" (case-insensitive), otherwise it copies msg into message.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;

public class LocationResponseHandler implements ResponseListener {
	private String responseBody;

	public void parseLocationResult(LocationResult locationResult) {
		if (locationResult == null)
			return;
		// An empty or unset body leaves success false and message null, the same as a failed
		// parse.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (!"1".equalsIgnoreCase(jsonObject.getString("status"))) {
					locationResult.message = jsonObject.getString("msg");
					return;
				}
				locationResult.success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void handleBytes(byte[] data) {
		if (data != null && data.length > 0) {
			try {
				responseBody = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	@Override
	public void handleResult(Object obj) {
		parseLocationResult((LocationResult) obj);
	}

}

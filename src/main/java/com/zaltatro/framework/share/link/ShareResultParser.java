/*
 * Listener that stores the raw response body as text and later copies its data field into a
 * ShareResult. parseResponse only sees a body if handleBytes ran first.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultParser implements ResponseListener {

	private String responseBody;

	@Override
	public void handleResult(Object result) {
		parseResponse((ShareResult) result);
	}

	@Override
	public void handleBytes(byte[] buffer) {
		responseBody = new String(buffer);

	}

	/**
	 * Status "0" leaves data null, and any other status copies data, so {"status":"1","data":"d"}
	 * gives d. A JSONException is printed and leaves data as it was.
	 */
	public void parseResponse(ShareResult result) {
		try {
			JSONObject obj = new JSONObject(responseBody);
			String status = obj.getString("status");
			if (!"0".equals(status)) {
				result.data = obj.getString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

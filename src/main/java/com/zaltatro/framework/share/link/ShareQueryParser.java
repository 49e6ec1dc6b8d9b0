/*
 * Listener that keeps the raw response body and later turns it into a ShareLinkResult. handleBytes
 * has to run before parseResult, and the body is decoded with the platform default charset.
 */
package com.zaltatro.framework.share.link;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ShareQueryParser implements ResponseListener {

	private String responseBody;

	@Override
	public void handleResult(Object result) {
		parseResult((ShareLinkResult) result);
	}

	@Override
	public void handleBytes(byte[] buffer) {
		responseBody = new String(buffer);
	}

	/**
	 * An empty or missing body leaves result untouched. {"status":"0"} sets errorCode 2; any other
	 * status copies data into url, so {"status":"1","data":"u"} gives url u and leaves errorCode
	 * as it was. A missing key or malformed JSON sets errorCode 3.
	 */
	public void parseResult(ShareLinkResult result) {
		try {
			if (!TextUtils.isEmpty(responseBody)) {
				JSONObject obj = new JSONObject(responseBody);
				String status = obj.getString("status");
				if ("0".equals(status)) {
					result.errorCode = 2;
				} else {
					result.url = obj.getString("data");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result.errorCode = 3;
		}
	}
}

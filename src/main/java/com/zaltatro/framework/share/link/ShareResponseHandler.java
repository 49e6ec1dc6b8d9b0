/*
 * Captures the response as UTF-8 text for SongShareLinkLoader and then copies its url field into a
 * ShareLinkHolder. The loader passes this handler to the HTTP client and calls parseResult
 * directly afterwards, so the holder is filled only if bytes arrived first.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResponseHandler implements ResponseListener {

	final SongShareLinkLoader owner;

	@Override
	public void handleResult(Object result) {
		parseResult((ShareLinkHolder) result);
	}

	ShareResponseHandler(SongShareLinkLoader owner) {
		this.owner = owner;
	}

	private String responseText;

	@Override
	public void handleBytes(byte[] buffer) {
		try {
			// If decoding fails, the exception is printed and responseText keeps its earlier
			// value, which is null on first use.
			responseText = new String(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parseResult(ShareLinkHolder holder) {
		// With no text, the holder is not touched and its url stays null.
		if (responseText == null || responseText.length() == 0) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(responseText);
			int status = obj.getInt("status");
			// Any non-zero status, for example {"status":1,"url":"u"}, sets url to u, while status
			// 0 leaves it unset. JSON errors are logged and other exceptions are swallowed.
			if (status != 0) {
				holder.url = obj.getString("url");
			}
		} catch (JSONException e) {
			LogUtil.logDebug(e.getMessage());
		} catch (Exception e) {

		}
	}
}

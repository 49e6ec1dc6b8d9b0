/*
 * Stores the response body as UTF-8 text in handleBytes and parses it into an UpdateInfo in
 * handleResult, so handleResult finds data only after handleBytes has run.
 */
package com.zaltatro.android.app.about;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse implements ResponseListener {

	private String responseBody;

	@Override
	public void handleResult(Object obj) {
		UpdateInfo info = (UpdateInfo) obj;
		parseUpdateInfo(info);
	}

	public void parseUpdateInfo(UpdateInfo info) {
		if (info != null && !TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject json = new JSONObject(responseBody);
				// Any status other than "0" counts as a result. version, content and url are all
				// read before any setter runs, so if one is missing the JSONException is logged
				// and the info stays unchanged; partner is optional.
				if (!"0".equals(json.getString("status"))) {
					final int version = json.getInt("version");
					final String content = json.getString("content");
					final String url = json.getString("url");
					if (json.has("partner")) {
						info.setPartner(json.getString("partner"));
					}
					info.setContent(content);
					info.setUrl(url);
					info.setVersion(String.valueOf(version));
				}
			} catch (JSONException e) {
				LogUtil.logDebug(e.getMessage());
			}
		}
	}

	@Override
	public void handleBytes(byte[] bytes) {
		try {
			responseBody = new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}

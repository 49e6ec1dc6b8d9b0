/*
 * Pulls the status out of a profile-change reply. handleBytes keeps the body as UTF-8 text, and
 * handleResult appends the JSON "status" value to the caller's StringBuilder. An empty body or a
 * parse error appends nothing, so the builder stays empty and the caller treats that as failure.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

public class UserInfoModifyParser implements ResponseListener {

	private String body;

	@Override
	public void handleResult(Object obj) {
		StringBuilder result = (StringBuilder) obj;
		parseModifyResult(result);
	}

	@Override
	public void handleBytes(byte[] buffer) {
		if (buffer != null) {
			if (buffer.length > 0) {
				try {
					body = new String(buffer, "UTF-8");
				} catch (Exception e) {
				}
			}
		}
	}

	public void parseModifyResult(StringBuilder str) {
		if (body == null) {
			return;
		}
		if (TextUtils.isEmpty(body)) {
			return;
		}
		try {
			JSONObject root = new JSONObject(body);
			str.append(root.getString("status"));
		} catch (Exception e) {
		}
	}

}

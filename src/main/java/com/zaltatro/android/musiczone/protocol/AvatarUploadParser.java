/*
 * Turns the avatar upload reply into an AvatarUploadResult. handleBytes keeps the raw reply as a
 * UTF-8 string, and parseUploadResult later reads that string to set the success flag and the
 * photo URL. The stored body links the two calls, so the bytes must arrive before parsing.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

public class AvatarUploadParser implements ResponseListener {

	final AvatarUploader owner;
	private String body;

	@Override
	public void handleResult(Object j) {
		AvatarUploadResult result = (AvatarUploadResult) j;
		parseUploadResult(result);
	}

	public AvatarUploadParser(
			AvatarUploader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleBytes(byte[] buffer) {
		if (buffer != null && buffer.length > 0) {
			try {
				body = new String(buffer, "UTF-8");
			} catch (Exception ignore) {
			}
		}
	}

	public void parseUploadResult(AvatarUploadResult result) {
		if (result != null && !TextUtils.isEmpty(body)) {
			JSONObject root = null;
			try {
				root = new JSONObject(body);
				if (root.getString("status") == null) {
					return;
				}
				if ("1".equalsIgnoreCase(root.getString("status"))) {
					result.setSuccess(true);
					result.setUrl(root.getString("photo").replace(
							"{size}", "165"));
					return;
				}
				if ("0".equalsIgnoreCase(root.getString("status"))) {
					result.setSuccess(false);
					return;
				}
				// A status other than "1" or "0" counts as failure, and so do bad JSON and a
				// missing key.
				result.setSuccess(false);
			} catch (Exception ignore) {
				result.setSuccess(false);
			}
		} else {
			result.setSuccess(false);
		}
	}
}

/*
 * Reads a user's private-info reply into a UserPrivateInfoResultInfo. handleBytes keeps the body
 * as UTF-8 text, and handleResult parses it. Status "1" marks the result enabled, copies the
 * fields of the "list" object into the setters shown, and turns on PlayerBridge's show-lyric flag.
 * Any other status marks the result disabled and stores the "error" text through setNickname.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

public class UserPrivateInfoParser implements ResponseListener {

	private String body;

	@Override
	public void handleResult(Object obj) {
		UserPrivateInfoResultInfo result = (UserPrivateInfoResultInfo) obj;
		parseUserPrivateInfo(result);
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

	public void parseUserPrivateInfo(UserPrivateInfoResultInfo result) {
		if (result == null) {
			return;
		}
		// An empty body returns without touching the result, so the result keeps whatever state it
		// already had.
		if (TextUtils.isEmpty(body)) {
			return;
		}
		try {
			JSONObject root = new JSONObject(body);
			if (root.getString("status") == null) {
				result.setEnabled(false);
				return;
			} else if ("1".equalsIgnoreCase(root.getString("status"))) {
				JSONObject info = root.getJSONObject("list");
				result.setEnabled(true);

				result.setGender(String.valueOf(info.getInt("uid")));
				result.setCity(info.getString("nickname"));
				result.setCompany(info.getString("province"));

				result.setProvince(info.getString("photo"));
				result.setHobby(info.getString("city"));
				result.setLevel(info.getInt("sex"));
				result.setDescription(info.getString("signature"));
				result.setRemark(info.getString("tags"));
				result.setScore(info.getInt("open"));

				PlayerBridge.setShowLyric(true);
			} else {
				result.setEnabled(false);
				result.setNickname(root.getString("error"));
			}
		} catch (Exception e) {
			// Bad JSON or a missing key marks the result disabled, even if some fields were
			// already copied.
			result.setEnabled(false);
		}
	}

}

/*
 * Collects the response body as UTF-8 text. When handleResult is called with the song list, it
 * parses that text as JSON and copies each List entry's Info value into the status of every song
 * whose hash matches case-insensitively.
 */
package com.zaltatro.framework.download.query;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameQueryResponse implements ResponseListener {
	final HashQuery owner;
	private String responseJson;

	public NameQueryResponse(HashQuery owner) {
		this.owner = owner;
	}

	@Override
	public void handleBytes(byte[] bytes) {
		// Null or empty bytes leave responseJson as it was, which is null if nothing arrived.
		if (bytes != null && bytes.length > 0) {
			try {
				responseJson = new String(bytes, "UTF-8");
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void handleResult(Object result) {
		ArrayList list = (ArrayList) result;
		applyResults(list);
	}

	public void applyResults(ArrayList list) {
		try {
			if (list != null) {
				LogUtil.logInfo("test", "服务器返回数据response："+responseJson);
				JSONObject json = new JSONObject(responseJson);
				JSONArray resultl = json.getJSONArray("List");
				for (int m = 0; m < resultl.length(); m++) {
					JSONObject result = resultl.getJSONObject(m);
					String title = result.getString("Hash").toLowerCase();
					int status = result.getInt("Info");
					for (int i = 0; i < list.size(); i++) {
						KGSong song = (KGSong) list.get(i);
						// All songs that share a hash receive the status, and a later entry with
						// the same hash overwrites an earlier one; an empty server hash matches
						// nothing.
						if (song.getHashValue().toLowerCase().equals(title) && !TextUtils.isEmpty(title)) {
							song.setStatus(status);
							LogUtil.logInfo("test", "查询歌曲是否收费："+ song.getDisplayName()+"--"+song.getStatus());
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}

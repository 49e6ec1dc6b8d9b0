/*
 * Parses a lyric search reply as UTF-8 JSON and writes into the owning LyricSearchTask: each entry
 * that has an id is appended to its results, and any rejected reply sets its failed flag.
 * handleResult takes no action.
 */
package com.zaltatro.framework.lyric.search;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取歌词响应
 * 
 */
class LyricResponseHandler implements ResponseListener {
	private String responseText;
	final LyricSearchTask owner;

	LyricResponseHandler(LyricSearchTask task) {
		owner = task;
	}

	@Override
	public void handleBytes(byte[] responseBody) {
		try {
			responseText = new String(responseBody, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Empty or undecodable text counts as a failure.
		if (responseText != null && responseText.length() > 0) {
			try {
				JSONObject json = new JSONObject(responseText);
				String status = json.getString("status");
				// A status of "0", like a recordcount of 0, ends parsing as a failure.
				if ("0".equals(status)) {
					owner.failed = true;
					return;
				}

				int recordcount = json.getInt("recordcount");
				if (recordcount == 0) {
					owner.failed = true;
					return;
				}

				// The value is unused, but getString throws when the key is missing, so a reply
				// without "default" is marked failed.
				json.getString("default");
				JSONArray dataJson = new JSONArray(json.getString("data"));
				int len = dataJson.length();
				if (len > 0) {
					for (int i = 0; i < len; ++i) {
						LyricCandidate candidate = new LyricCandidate();
						JSONObject jobj = dataJson.getJSONObject(i);

						// 没有歌词id的条目不加入结果
						String id = jobj.getString("kid");
						// getString returns a JSON null as the text "null", so that text and empty
						// text both mean the field is absent.
						if (!TextUtils.isEmpty(id)
								&& !id.equalsIgnoreCase("null")) {
							candidate.setLyricId(Integer.valueOf(id));

							String userId = jobj.getString("uid");
							if (!TextUtils.isEmpty(userId)
									&& !userId.equalsIgnoreCase("null"))
								candidate.setUserId(Integer.valueOf(userId));
							candidate.setSinger(jobj.getString("singer"));

							candidate.setSong(jobj.getString("song"));
							String length = jobj.getString("timelength");

							if (!TextUtils.isEmpty(length)
									&& !length.equalsIgnoreCase("null"))
								candidate.setDuration(Integer.valueOf(length));

							String grade = jobj.getString("grade");
							if (!TextUtils.isEmpty(grade)
									&& !grade.equalsIgnoreCase("null"))
								candidate.setGrade(Integer.valueOf(grade));
							owner.results.add(candidate);
						}
					}
				}
			} catch (Exception e) {
				// Non-numeric id, length or grade text also ends up here; entries appended before
				// it stay in results.
				owner.failed = true;
			}
		} else {
			owner.failed = true;
		}
	}

	@Override
	public void handleResult(Object result) {
	}

}

/*
 * Builds the recognition query from the recorder's raw output: the constructor reshapes that
 * output into a JSON array of distinct songs, and getEntity sends the array as a signed POST form.
 * ToggleUrlRequest supplies the primary and backup addresses, and RecognizeController chooses
 * between them with setUsePrimary.
 */
package com.zaltatro.framework.recognize.request;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.upload2.TextEncoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//音乐猎人请求的地址
public class RecognizeRequest extends ToggleUrlRequest {
	private String rawJson;
	/**
	 * True when the first parsed item has rating "-1"; RecognizeController reports results only
	 * when this is set.
	 */
	private boolean flagged;

	public RecognizeRequest(String sRawJson) throws JSONException {
		rawJson = parseResponse(sRawJson);
	}

	public boolean isFlagged() {
		return flagged;
	}

	public boolean isRawJsonEmpty() {
		return TextUtils.isEmpty(rawJson);
	}

	@Override
	public HttpEntity getEntity() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cmd", String
				.valueOf(307)));
		params.add(new BasicNameValuePair("keyword", this.rawJson));
		// key is the lower-cased output of Encryptor.encrypt applied to the keyword followed by a
		// fixed suffix.
		params.add(new BasicNameValuePair("key", new Encryptor()
				.encrypt(this.rawJson + "SIGN_SALT_PLACEHOLDER").toLowerCase()));
		UrlEncodedFormEntity entity = null;
		// An encoding failure is swallowed, and the method then returns null.
		try {
			entity = new UrlEncodedFormEntity(params, "utf-8");
		} catch (Exception e) {
		}
		return entity;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "MusicHunter";
	}

	@Override
	public String getQueryString() {
		return null;
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getSearchKeyUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getSearchKeySrcUrl();
	}

	/**
	 * Expects a bracketed run of flat JSON objects. Adding a comma after each } and then deleting
	 * the second-to-last character turns [{..}{..}] into [{..},{..},] and then into [{..},{..}].
	 * Any item without md5 makes the whole result empty, and a later item with the same artist,
	 * name and album is skipped.
	 */
	private String parseResponse(String raw) throws JSONException {
		raw = raw.replace("}", "},");
		StringBuilder json = new StringBuilder(raw);
		if (json.length() >= 2) {
			json.deleteCharAt(raw.length() - 2);
		}
		LogUtil.logDebug(json.toString());
		JSONArray rawarr = (JSONArray) new JSONTokener(json.toString())
				.nextValue();

		HashSet songsInfo = new HashSet();
		JSONArray songsarr = new JSONArray();

		for (int i = 0; i < rawarr.length(); i++) {
			JSONObject songObj = rawarr.getJSONObject(i);
			String m = songObj.has("md5") ? songObj.getString("md5") : "";

			if (TextUtils.isEmpty(m)) {
				return "";
			}

			String a = songObj.has("artist") ? songObj.getString("artist") : "";
			String al = songObj.has("album") ? songObj.getString("album") : "";
			String n = songObj.has("name") ? songObj.getString("name") : "";

			if ((i == 0) && (songObj.has("rating"))) {
				String rating = songObj.getString("rating");
				if ("-1".equals(rating)) {
					this.flagged = true;
				}
			}

			String artname = a + " - " + n + "|" + al;
			if (!songsInfo.contains(artname)) {
				songsInfo.add(artname);
				JSONObject item = new JSONObject();
				item.put("hash", m);
				item.put("singer", TextEncoder.encode(a));
				item.put("album", TextEncoder.encode(al));
				item.put("song", TextEncoder.encode(n));
				songsarr.put(item);
			}
		}
		LogUtil.logDebug("musichunter", "识别结果："+songsInfo.toString());
		// org.json writes a backslash as two backslashes, so this collapses each two-backslash u
		// into one, and encoded escapes reach the server as JSON unicode escapes.
		return songsarr.toString().replace("\\\\u", "\\u");
	}
}

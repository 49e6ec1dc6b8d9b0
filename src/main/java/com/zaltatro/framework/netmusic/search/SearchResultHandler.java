/*
 * Turns a user-search response into a PlaylistSearchResult in two steps. handleBytes stores the
 * body as a UTF-8 string and starts a statistics task. handleResult or parseSearchResult then
 * reads that stored JSON into the result object. handleBytes must therefore run before parsing;
 * otherwise the body is empty and the result is marked unsuccessful. onRequestStart and
 * onStatusCode record timing into the public fields.
 */
package com.zaltatro.framework.netmusic.search;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.ItemMeta;
import com.zaltatro.framework.netmusic.model.PlaylistSearchResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.SearchSongPercentTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultHandler implements ResponseCallback, ResponseListener {
	final UserSearchLoader owner;
	private int requestType;
	/**
	 * The decoded response body, written by handleBytes and read by parseSearchResult; null bytes
	 * leave any earlier value in place.
	 */
	private String responseJson;
	public long requestStartTime;
	public long responseStartTime;

	@Override
	public void handleResult(Object result) {
		parseSearchResult((PlaylistSearchResult) result);

	}

	public SearchResultHandler(UserSearchLoader owner, int requestType) {
		this.owner = owner;
		this.requestType = requestType;
	}

	public void parseSearchResult(PlaylistSearchResult result) {

		// With no result object or no stored body nothing is parsed; a non-null result is flagged
		// as failed so callers can tell.
		if (result == null || TextUtils.isEmpty(this.responseJson)) {
			if (result != null) {
				result.setSuccess(false);
			}
			return;
		}
		final String responseJson = this.responseJson;
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(responseJson);
			// Only status 1 counts as success. Any other value, a missing key or malformed JSON
			// marks the result failed and stops before the items are read.
			int status = jsonObj.getInt("status");
			if (1 != status) {
				result.setSuccess(false);
				return;
			} else {
				result.setSuccess(true);
			}

			if (jsonObj == null) {
				return;
			}
		} catch (Exception e) {
			result.setSuccess(false);
			return;
		}

		// From here on, an exception is only printed. The success flag already set to true stays,
		// and setAlbums is not reached.
		try {
			long start = System.currentTimeMillis();
			ArrayList<ItemMeta> itemMetaList = new ArrayList<ItemMeta>(0);
			int total = jsonObj.getInt("total");
			result.setTotal(total);
			if (total > 0) {
				// When total is zero or "list" is absent or null, an empty list is still stored.
				if (!jsonObj.isNull("list")) {
					JSONArray ja = jsonObj.getJSONArray("list");
					int length = ja.length();
					for (int i = 0; i < length; i++) {
						ItemMeta albumInfo = new ItemMeta();
						JSONObject json = ja.getJSONObject(i);
						// Entries without a uid are skipped, so the stored list can be shorter
						// than the array.
						if (!json.isNull("uid")) {
							int uid = json.getInt("uid");
							String nickname = json.getString("nickname");
							// The numeric uid is kept as its decimal text, e.g. 123 becomes "123";
							// sex is stored through setCount.
							albumInfo.setTitle(uid + "");
							albumInfo.setArtist(nickname);
							int sex = json.getInt("sex");
							albumInfo.setCount(sex);
							String coverurl = json.getString("photo");
							albumInfo.setCover(coverurl);
							// filename and tags are exclusive: tags is only read when filename is
							// null or absent.
							if (!json.isNull("filename")) {
								String filename = json.getString("filename");
								albumInfo.setSummary(filename);
							} else {
								if (!json.isNull("tags")) {
									String tags = json.getString("tags");
									albumInfo.setLink(tags);
								}
							}
							itemMetaList.add(albumInfo);
						}
					}
				}
			}
			result.setAlbums(itemMetaList);
			LogUtil.logDebug("search",
					"数据解析：" + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleBytes(byte[] bytes) {
		try {
			if (bytes != null) {
				responseJson = new String(bytes, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {

		}
		// Statistics status is 2 when no bytes arrived and 1 otherwise, including when the
		// decoding to UTF-8 failed.
		final int STATUS = bytes == null ? 2 : 1;
		StatisticsHelper.start(new SearchSongPercentTask(KugouApplication
				.getAppContext(), STATUS));

	}

	@Override
	public void onResponseDone() {

	}

	@Override
	public void onRequestStart() {
		requestStartTime = System.currentTimeMillis();
	}

	@Override
	public void onStatusCode(int code) {
		// Only 200 (full) and 206 (partial content) responses stamp responseStartTime; other codes
		// leave it unchanged.
		if (code == 200 || code == 206) {
			responseStartTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onReadStart() {

	}

	@Override
	public void onReadEnd() {

	}
}

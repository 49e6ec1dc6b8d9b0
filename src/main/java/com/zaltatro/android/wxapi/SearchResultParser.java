/*
 * Collects a song search response and parses it into a ResultPage. The network layer calls
 * onRequestStart, onStatusCode and handleBytes as the request runs, stamping times and keeping the
 * body as UTF-8 text. handleResult then casts its argument to ResultPage and fills it from that
 * body, so the bytes must arrive before the result.
 */
package com.zaltatro.android.wxapi;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.ResultPage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultParser implements ResponseCallback, ResponseListener {

	private String responseBody;

	public long requestTime;

	public long responseTime;

	@Override
	public void handleResult(Object result) {
		ResultPage songResultPage = (ResultPage) result;
		parseSongs(songResultPage);
	}

	@Override
	public void onRequestStart() {
		requestTime = System.currentTimeMillis();
	}

	@Override
	public void onResponseDone() {
	}

	@Override
	public void onReadStart() {
	}

	@Override
	public void onReadEnd() {
	}

	@Override
	public void onStatusCode(int stateCode) {
		if (stateCode == 200 || stateCode == 206) {
			responseTime = System.currentTimeMillis();
		}
	}

	@Override
	public void handleBytes(byte[] buffer) {
		try {
			// Each call replaces the stored body rather than appending to it.
			responseBody = new String(buffer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
	}

	public void parseSongs(ResultPage result) {
		JSONObject json = null;
		// With no page or no body, nothing is added to the page.
		if (result == null || TextUtils.isEmpty(responseBody)) {
			return;
		}
		try {
			json = new JSONObject(responseBody);

			String statusStr = json.getString("status");

			// Any status other than 1 leaves the page untouched.
			if (statusStr != null && "1".equalsIgnoreCase(statusStr)) {
				ArrayList songs = new ArrayList<KGSong>();
				result.setPage(json.getInt("songcount"));
				result.setTotal(json.getInt("mvcount"));
				String sourcePath = "未知来源";

				JSONArray dataList = json.getJSONArray("songdata");
				int size = dataList.length();
				JSONObject data;
				if (size > 0) {
					long start = System.currentTimeMillis();
					for (int i = 0; i < size; i++) {
						KGSong song = new KGSong(sourcePath);
						data = dataList.getJSONObject(i);
						song.setDisplayName(data.getString("filename"));
						song.setHashValue(data.getString("hash"));
						song.setUpdateTime(data.getLong("owner"));
						song.setSize(data.getLong("size"));
						song.setBitrate(data.getInt("bitrate"));
						song.setExtName(data.getString("extname"));
						// timelength is read as seconds: 215 becomes a duration of 215000.
						song.setDuration(data.getLong("timelength") * 1000);
						song.setTrackNo(data.getInt("isnew"));
						if (data.getInt("m4asize") > 0) {
							song.setM4aSize(data.getInt("m4asize"));
						} else {
							// Without an m4a size, one is estimated at 4096 per timelength unit,
							// so 215 gives 880640.
							if (data.getLong("timelength") > 0)
								song.setM4aSize((int) data.getLong("timelength") * 1024 * 4);
						}
						song.setM4aHash(data.getString("m4ahash"));
						song.setHash320(data.getString("320hash"));
						song.setSize320(data.getInt("320size"));
						song.setType(1);
						songs.add(song);

					}
					result.addItems(songs);
					LogUtil.logDebug("search", "数据解析：" + (System.currentTimeMillis() - start));
				}

			}
		} catch (Exception e) {
			// Missing keys or bad JSON land here; songs parsed before the failure are dropped,
			// since the list is only added after the loop.
			result.addItems(null);
		}
	}

}

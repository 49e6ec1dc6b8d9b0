/*
 * Takes the raw bytes of an album search response, keeps them as UTF-8 text, and later parses that
 * text into an AlbumSearchResult. handleBytes must run before parseAlbums, because parsing reads
 * only the stored text; AlbumSearchProtocol calls parseAlbums once the HTTP call returns. As the
 * transfer listener, the handler also stamps startTime and endTime, which the protocol subtracts
 * to get the request cost. Albums are packed two to a row, and each row is a two-slot MusicItem
 * array.
 */
package com.zaltatro.framework.netmusic.search;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.netmusic.search.BaseSearchTab;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.framework.netmusic.model.AlbumSearchResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.SearchSongPercentTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumSearchHandler implements ResponseCallback, ResponseListener {
	final AlbumSearchProtocol protocol;
	/**
	 * Only page 1 has the related entries added to the front of the song list.
	 */
	private int pageNo;
	public AlbumSearchHandler(AlbumSearchProtocol protocol, int pageNo) {
		this.protocol = protocol;
		this.pageNo = pageNo;
	}
	
	/**
	 * Stamped in onRequestStart. endTime is stamped only when a 200 or 206 status arrives and
	 * otherwise stays 0.
	 */
	public long startTime;
	
	public long endTime;

	/**
	 * Filled by handleBytes. It stays null when no bytes arrive, and parseAlbums then treats the
	 * response as a failure.
	 */
	private String responseText;
	
	@Override
	public void handleResult(Object result) {
		AlbumSearchResult searchResult = (AlbumSearchResult) result;
		parseAlbums(searchResult);
	}

	@Override
	public void handleBytes(byte[] responseBytes) {
		try {
			if (responseBytes != null)
				responseText = new String(responseBytes, "UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
		}
		// Reports 1 to the statistics task when any array arrived, even an empty one, and 2 when
		// the bytes were null.
		int mode = 1;
		if (responseBytes == null)
			mode = 2;
		StatisticsHelper.start(new SearchSongPercentTask(KugouApplication.getAppContext(), 
			mode));
	}

	public void parseAlbums(AlbumSearchResult result) {
		// Parsing stops if there is no result object or no text. Success is cleared only when
		// there is a result object to clear it on.
		if ((result == null) || (TextUtils.isEmpty(responseText))) {
			if (result != null)
				result.setSuccess(false);
			return;
		}
		
		JSONObject json = null;
		try {
			json = new JSONObject(responseText);
			// Only status 1 counts as success. Any other value, a missing key or malformed JSON
			// marks the result failed and ends parsing.
			if (1 == json.getInt("status")) {
				result.setSuccess(true);
			} else {
				result.setSuccess(false);
				return;
			}
		} catch (Exception ex) {
			result.setSuccess(false);
			return;
		}
		
		if (json == null)
			return;
		
		try {
			// This measures parsing time only and is logged for debugging. It is separate from the
			// request time stored on the result.
			long costTime = System.currentTimeMillis();
			// Only the first page adds the related entries, so they are not repeated on later
			// pages.
			if (pageNo == 1) {
				// 添加搜索的辅助搜索条目
				result.getSongs().addAll(BaseSearchTab.parseRelatives(json));
			}
			ArrayList albums = new ArrayList(0);
			JSONObject dataJ = json.getJSONObject("data");
			result.setTotal(dataJ.getInt("total"));
			JSONObject item;
			if (!dataJ.isNull("info")) {
				JSONArray songs = dataJ.getJSONArray("info");
				// total counts single albums, and size counts rows. For 5 albums the rows are 0-1,
				// 2-3 and 4 with an empty right slot, so size must come out as 3.
				int total = songs.length();
				// 每行两个专辑
				int size = NumberUtil.halfRoundUp(total);
				for (int i = 0; i < size; i++) {
					MusicItem[] items = new MusicItem[2];
					items[0] = new MusicItem();
					item = songs.getJSONObject(i * 2);
					items[0].setId(item.getInt("albumid"));
					items[0].setName(item.getString("albumname"));
					// The JSON keys go into MusicItem slots with different names: singer name into
					// the sort key, image link into the url, publish time into the image url and
					// singer id into the count. Code that reads these items must use the same
					// mapping.
					items[0].setSortKey(item.getString("singername"));
					items[0].setUrl(item.getString("imgurl")); 
					items[0].setIntro(item.getString("intro"));
					items[0].setImageUrl(item.getString("publishtime"));
					items[0].setCount(item.getInt("singerid"));
					// An odd total leaves the last row's right slot null and flags the result
					// incomplete, so anything reading rows must check slot 1 for null.
					if (i * 2 + 1 < total) {
						JSONObject singer = songs.getJSONObject(i * 2 + 1);
						items[1] = new MusicItem();
						items[1].setId(singer.getInt("albumid"));
						items[1].setName(singer.getString("albumname"));
						items[1].setSortKey(singer.getString("singername"));
						items[1].setUrl(singer.getString("imgurl"));
						items[1].setIntro(singer.getString("intro"));
						items[1].setImageUrl(singer.getString("publishtime"));
						items[1].setCount(singer.getInt("singerid"));
					} else {
						items[1] = null;
						result.setIncomplete(true);
					}
					albums.add(items);
				}
			}
			// This replaces the album list. If an exception is thrown inside the loop, this line
			// is skipped: the result keeps its earlier list while success is already true.
			result.setAlbums(albums);
			costTime = System.currentTimeMillis() - costTime;
			LogUtil.logDebug("search", "数据解析：" + costTime);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRequestStart() {
		startTime = System.currentTimeMillis();
	
	}

	@Override
	public void onReadStart() {
	}

	@Override
	public void onReadEnd() {
	}

	@Override
	public void onResponseDone() {
	}

	@Override
	public void onStatusCode(int httpCode) {
		// A 206 partial response counts as success for timing, just as 200 does.
		if ((httpCode == 200) || (httpCode == 206))
			endTime = System.currentTimeMillis();
		
	}

}

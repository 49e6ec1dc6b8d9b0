/*
 * Parses the song-search response for searchSingerSongs into BillsHeader entries, using the text
 * handleBytes kept earlier. A "1" status fills total and songs, and any other status copies
 * errcode and error. Any parse failure leaves success false.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.entity.BillsHeader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据歌手名字查询歌手歌曲
 * 
 */
public class SingerSearchCallback implements ResponseListener {
	private String responseText;

	@Override
	public void handleBytes(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			try {
				responseText = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	@Override
	public void handleResult(Object result) {
		parseSingerSearch((SingerSongSearchResult) result);
	}

	public void parseSingerSearch(SingerSongSearchResult result) {
		if (result == null) {
			return;
		}
		
		boolean notParse = TextUtils.isEmpty(responseText);
		try {
			if (!notParse) {
				JSONObject jsonObject = new JSONObject(responseText);
				if (jsonObject.getString("status") == null) {
					return;
				}  else {
					if ("1".equalsIgnoreCase(jsonObject.getString("status"))) {
					result.success = true;
					 JSONObject jobj = jsonObject.getJSONObject("data");
					 result.total = jobj.getInt("total");
					 JSONArray array = jobj.getJSONArray("info");
					 int count = array.length();
					 // No entries leaves songs null, not an empty list.
					 if (count > 0) {
					 result.songs = new ArrayList(count);
					 for (int i = 0; i < count; ++i) {
					 JSONObject itemj = array.getJSONObject(i);
					 BillsHeader song = new BillsHeader();
					 // filename, singername and hash are required and go into title, subtitle and
					 // imageUrl; only imgurl may be absent.
					 song.title = itemj.getString("filename");
					 song.subtitle = itemj.getString("singername");
					 song.imageUrl = itemj.getString("hash");
					 if(itemj.has("imgurl")){
						 song.url = itemj.getString("imgurl");
					 }
					 result.songs.add(song);
					 }
					 }
					} else {
				     result.errorCode = jsonObject.getInt("errcode");
				     result.errorMessage = jsonObject.getString("error");
					 }
				}
			}
		} catch (Exception e) {
			// Entries added before a failure stay in songs even though success becomes false.
			result.success = false;
		}
	}
}

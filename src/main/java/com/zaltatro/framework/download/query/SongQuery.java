/*
 * Captures the user id and channel text at construction. execute then builds a QueryBody and a
 * ResponseParser around this object and runs them through the HTTP client with retries.
 */
package com.zaltatro.framework.download.query;

import android.content.Context;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.tv.android.R;

/**
 * 下载查询
 */
public class SongQuery {
	
	Context context;
	KGSong[] songs;
	short sourceType;
	int userId;
	String channelData;

	public SongQuery(Context context, KGSong[] songs, short sourceType) {
		userId = PlayerBridge.getListSize();
		channelData = CommonUtils.readRawResource(context, R.raw.channel, "GB2312");
		this.context = context;
		this.songs = songs;
		this.sourceType = sourceType;
	}
	
	public QueryResult execute(){
		QueryBody request = new QueryBody(this);
		ResponseListener responseListener = new ResponseParser(this);
		QueryResult result = new QueryResult(this);
		try {
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			client.execute(request, responseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsing runs even when the request threw; with no reply bytes the result keeps its
		// defaults, status 0 and null strings.
		responseListener.handleResult(result);
		return result;
	}

	
}

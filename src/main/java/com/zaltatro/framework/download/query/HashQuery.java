/*
 * Builds a JSON request that lists each song's hash and display name, posts it through
 * NameQueryRequest and NameQueryResponse, and writes the server's per-hash status back onto the
 * same song objects. The request text is built once in the constructor and read by the request
 * object through the package-visible field, so later changes to the list are not sent. execute
 * returns the caller's own list, updated in place, or unchanged if the HTTP call throws.
 */
package com.zaltatro.framework.download.query;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

public class HashQuery {
	private ArrayList songs;
	String requestJson;
	
	public HashQuery(ArrayList songs) {
		this.songs = songs;
		requestJson = buildRequestJson();
	}
	
	private String buildRequestJson(){
		StringBuffer sb = new StringBuffer();
		sb.append("{\"Version\":").append(CommonUtils.getVersionCode(KugouApplication.getAppContext())).append(",");
		sb.append("\"UserID\":").append(PlayerBridge.getListSize()).append(",");
		sb.append("\"ChannelID\":").append(CommonUtils.getChannelId(KugouApplication.getAppContext())).append(",");
		sb.append("\"List\":[");
		for(int i = 0; i < songs.size(); i++){
			// Backslashes are escaped before quotes, because the other order would double the
			// backslash just added for a quote; a name a"b is written as a\"b.
			sb.append("{\"Hash\":").append("\"" + ((KGSong)songs.get(i)).getHashValue().replace("\\", "\\\\").replace("\"", "\\\"") + "\"").append(",");
			sb.append("\"Name\":").append("\"" + ((KGSong)songs.get(i)).getDisplayName().replace("\\", "\\\\").replace("\"", "\\\"") + "\"").append("},");
		}
		// drop the trailing comma after the last entry
		if (songs.size() > 0) {
			sb.delete(sb.toString().length()-1, sb.toString().length());
		}
		sb.append("]}");
		
		LogUtil.logInfo("test", "发送查询数据request："+sb);
		return sb.toString();
	}
	
	public ArrayList execute(){
		NameQueryRequest request = new NameQueryRequest(this);
		ResponseListener responseListener = new NameQueryResponse(this);
		
		try {
			request.setUsePrimary(true);
			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			client.execute(request, responseListener);
			responseListener.handleResult(songs);
			return songs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return songs;
	}
}

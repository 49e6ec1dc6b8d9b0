/*
 * Defines the GET request that searchSingerSongs sends. It has no body, and it reads its primary
 * and backup URLs from ServerConfig's getMbSingerMv and getMbSingerMvSrc on every call.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

/**
 * 根据歌手名字获取歌手MV--get请求
 * 
 */
public class SingerSearchRequest extends ToggleUrlRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getName() {
		return "NetMusic";
	}
	
	@Override
	public String getMethod() {
		return "GET";
	}
	
	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getMbSingerMv();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMbSingerMvSrc();
	} 

}

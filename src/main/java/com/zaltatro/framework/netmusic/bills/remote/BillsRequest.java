/*
 * HTTP GET request with no body, named NetMusic, whose primary and backup URLs are read from the
 * ServerConfig singleton.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class BillsRequest extends ToggleUrlRequest {
	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	protected String getPrimaryUrl() {
		// Fetched from ServerConfig on each call rather than cached in the request.
		return ServerConfig.getInstance().getMbSingerSong();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMbSingerSongSrc();
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getName() {
		return "NetMusic";
	}
}

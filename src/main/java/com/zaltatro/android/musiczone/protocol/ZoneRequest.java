/*
 * GET request named "MusicZone", with no body, used by ZoneCommentProtocol.fetchPage. Both the
 * primary and the backup URL come from the same ServerConfig getter, so the backup attempt in
 * fetchPage calls that same address again.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class ZoneRequest extends
		ToggleUrlRequest {

	final ZoneCommentProtocol outer;

	public ZoneRequest(ZoneCommentProtocol zonecommentprotocol) {
		outer = zonecommentprotocol;
	}

	@Override
	public String getName() {
		return "MusicZone";
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getPlaylistSongFavUser();
}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getPlaylistSongFavUser();
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}
	
}

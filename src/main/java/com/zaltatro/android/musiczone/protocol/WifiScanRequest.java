/*
 * Describes a GET named "MusicZone" with no entity, aimed at ServerConfig's getMhSongFamous
 * address for both primary and backup. searchNearbyUsers sends its keyword query through it.
 */
package com.zaltatro.android.musiczone.protocol;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

public class WifiScanRequest extends ToggleUrlRequest {
	
	@Override
	public String getName() {
		return "MusicZone";
	}

	@Override
	protected String getPrimaryUrl() {

		return ServerConfig.getInstance().getMhSongFamous();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getMhSongFamous();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}
}

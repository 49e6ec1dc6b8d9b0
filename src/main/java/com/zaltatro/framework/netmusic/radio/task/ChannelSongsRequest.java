/*
 * Describes the GET request for radio songs. It has no body, and its parameters come from
 * ChannelSongsTask through setParams. The primary and backup URLs read the same ServerConfig
 * entry, so switching between them reaches one address.
 */
package com.zaltatro.framework.netmusic.radio.task;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class ChannelSongsRequest extends ToggleUrlRequest {
	final ChannelSongsTask owner;

	@Override
	public String getName() {
		return "RadioGetSongs";
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getRadioSongsUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getRadioSongsUrl();
	}

	ChannelSongsRequest(ChannelSongsTask owner) {
		this.owner = owner;
	}

}

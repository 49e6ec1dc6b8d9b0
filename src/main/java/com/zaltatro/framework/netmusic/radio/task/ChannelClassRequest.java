/*
 * Describes the GET request for the radio channel-category list. It has no body, and its
 * parameters come from ChannelClassTask through setParams. The primary and backup URLs read the
 * same ServerConfig entry, so switching between them reaches one address.
 */
package com.zaltatro.framework.netmusic.radio.task;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

class ChannelClassRequest extends ToggleUrlRequest {
	final ChannelClassTask owner;

	@Override
	public String getName() {
		return "RadioGetClass";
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
		return ServerConfig.getInstance().getRadioChannelsUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getRadioChannelsUrl();
	}

	ChannelClassRequest(ChannelClassTask owner) {
		this.owner = owner;
	}

}

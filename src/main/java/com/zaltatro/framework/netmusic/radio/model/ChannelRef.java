package com.zaltatro.framework.netmusic.radio.model;

import java.io.Serializable;

/**
 * Serializable pair of a channel id and a channel name. Both stay 0 and null until set.
 */
public class ChannelRef implements Serializable {
	private int channelId;// 频道ID
	private String channelName;// 频道名字

	/** @return the channelId */
	public int getChannelId() {
		return channelId;
	}

	/** @param channelId the channelId to set */
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/** @return the channelName */
	public String getChannelName() {
		return channelName;
	}

	/** @param channelName the channelName to set */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

}

package com.zaltatro.framework.common.info;

import com.zaltatro.framework.common.entity.PlayInfo;

/** A PlayInfo that also carries the song's hash key, for the second-level cache loader. */
public class ExtendedPlayInfo extends PlayInfo {

	private String hashKey;
	private String extra;

	public String getHashKey() {
		return hashKey;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}


}

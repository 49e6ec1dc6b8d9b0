package com.zaltatro.framework.common.info;

import com.zaltatro.framework.common.entity.PlayInfo;

/**
 * A PlayInfo that also carries the song's hash key, its stored lyric path and mime type: what the
 * second-level cache loader hands to the lyric loader (LyricDownloadManager).
 */
public class ExtendedPlayInfo extends PlayInfo {

	private String hashKey;
	private String extra;
	private String lyricPath;
	private String mimeType;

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

	public String getLyricPath() {
		return lyricPath;
	}

	public void setLyricPath(String lyricPath) {
		this.lyricPath = lyricPath;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}


}

/*
 * Holds statistics for one media item: its source type, duration, bitrate, file size, content
 * hash, album, artist and three long timestamps. It is a plain bean with no logic, and each setter
 * stores its argument as given, with no checks. Numbers start at 0 and strings at null until set.
 */
package com.zaltatro.android.common.entity;

public class MediaStatInfo {

	private int sourceType;
	/**
	 * duration and fileSize are longs while bitrate is an int; NetSongUrlInfo keeps its sizes as
	 * ints, so copying a size from here into it needs a cast that can truncate large values.
	 */
	private long duration;
	private int bitrate;
	private long fileSize;
	private long createTime;
	private String hash;
	private String album;
	private String artist;
	/**
	 * updateTime and expireTime are only stored here; nothing in this class compares them with the
	 * clock or with each other.
	 */
	private long updateTime;
	private long expireTime;

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
}

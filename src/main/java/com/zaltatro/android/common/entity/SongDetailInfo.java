/*
 * Holds the display details of one song: title, subtitle, artist, album, cover url, genre,
 * language, region, format, bitrate text and a source tag, plus a sort order and a selected flag.
 * It is a plain bean, and each setter stores its argument unchecked. Strings start null, sortOrder
 * starts at 0 and selected starts false.
 */
package com.zaltatro.android.common.entity;

public class SongDetailInfo {

	/**
	 * sortOrder is only stored; nothing here sorts by it, so callers order their lists themselves.
	 */
	private int sortOrder;
	private String artist;
	private String subtitle;
	/**
	 * The selection is kept on the object itself, so one instance shown in two lists shares one
	 * selected state.
	 */
	private boolean selected;
	private String coverUrl;
	private String title;
	private String genre;
	private String language;
	private String region;
	private String format;
	/**
	 * bitrate is text here, unlike the int bitrate of MediaStatInfo and NetSongUrlInfo, and must
	 * be parsed before any numeric use.
	 */
	private String bitrate;
	private String album;
	private String sourceTag;

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getSourceTag() {
		return sourceTag;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}


}

/*
 * Carries display metadata for one list entry: title, artist, count, cover, summary and link,
 * through plain accessors. Its fields start as null, unlike ItemInfo's empty strings, and the
 * class is not Serializable.
 */
package com.zaltatro.framework.netmusic.model;

public class ItemMeta {
	
	/**
	 * Neither mode constant is read anywhere in this class. Both are static but not final.
	 */
	public static int MODE_OFF = 0;
	public static int MODE_ON = 1;
	/**
	 * 条目标题
	 */
	private String title;
	
	/**
	 * 艺人名称
	 */
	private String artist;
	
	/**
	 * 数量
	 */
	private int count;
	
	/**
	 * 封面
	 */
	private String cover;
	
	/**
	 * 简介
	 */
	private String summary;

	/**
	 * 链接
	 */
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}

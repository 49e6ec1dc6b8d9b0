/*
 * Describes one music entry: id, name, intro, image, link, sort key and count. Every field is
 * public and also has a plain getter and setter, so both paths read and write the same value.
 */
package com.zaltatro.framework.netmusic.bills.entity;

public class MusicItem {
	
	public long id;
	public String name;

	public String intro;
	public String imageUrl;
	public String url;
	/**
	 * Only stored here; this class applies no ordering with it.
	 */
	public String sortKey;
	public int count;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	

}

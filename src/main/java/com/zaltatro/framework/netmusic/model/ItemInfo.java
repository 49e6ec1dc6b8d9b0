/*
 * A mutable descriptor of one display entry, with a numeric type, a name, a link, an image link
 * and a description.
 */
package com.zaltatro.framework.netmusic.model;

public class ItemInfo {
	
	/**
	 * Type defaults to 1 and each string defaults to empty, so the getters return null only after
	 * a setter has stored null.
	 */
	private int type = 1;
	
	private String name = "";
	
	private String url = "";
	
	private String imageUrl = "";
	
	private String desc = "";
	

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}

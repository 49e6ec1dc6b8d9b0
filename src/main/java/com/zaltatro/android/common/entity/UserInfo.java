/*
 * Holds one user's int id, name, image url and default image url. It is a plain bean; nothing here
 * falls back from imageUrl to defaultImageUrl, so callers choose between them.
 */
package com.zaltatro.android.common.entity;

public class UserInfo {

	private int userId;
	private String userName;
	private String imageUrl;
	private String defaultImageUrl;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDefaultImageUrl() {
		return defaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		this.defaultImageUrl = defaultImageUrl;
	}


}

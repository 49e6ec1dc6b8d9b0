/*
 * Holds the signed-in user's id, names, signature, icon, login key and a source tag as plain
 * fields with unchecked setters; userId defaults to 0 and the strings to null until set.
 */
package com.zaltatro.android.common.entity;

public class LoginUserInfo {

	private int userId;
	private String userName;
	private String nickName;
	private String signature;
	private String icon;
	/**
	 * Stored as given; nothing here checks or transforms it.
	 */
	private String loginKey;
	private String sourceTag;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}


}

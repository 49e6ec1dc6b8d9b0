/*
 * Stand-in for the Sina Weibo Android SDK's OAuth 2 access token: a token string and an absolute
 * expiry time in epoch milliseconds (0 = none).
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	/**
	 * expiresIn is the token's lifetime in seconds, as the authorization reply gives it.
	 */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
			try {
				expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
			} catch (NumberFormatException e) {
				expiresTime = 0;
			}
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}

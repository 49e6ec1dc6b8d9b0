/*
 * Stand-in for the Sina Weibo Android SDK's (v2) Weibo class, the app key and redirect URL holder
 * (not served by any registry). It signs no one in.
 */
package com.weibo.sdk.android;

public class Weibo {

	private Weibo() {
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo();
	}
}

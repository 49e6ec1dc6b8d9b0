/*
 * Stand-in for the Sina Weibo Android SDK's failure of an authorization or API call.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}

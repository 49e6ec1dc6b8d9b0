/*
 * Stand-in for the Sina Weibo Android SDK's statuses API (post a status, with or without a
 * picture). It posts nothing: every call reports "not installed" to its listener.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("新浪微博未安装"));
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("新浪微博未安装"));
	}
}

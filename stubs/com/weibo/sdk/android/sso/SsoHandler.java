/*
 * Stand-in for the Sina Weibo Android SDK's single-sign-on handler (not served by any registry).
 * It signs no one in: without the Weibo client an authorization ends at once in a "not installed"
 * failure reported to the listener.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

public class SsoHandler {

	public SsoHandler(Activity activity, Weibo weibo) {
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("新浪微博未安装"));
	}

	/**
	 * No authorization activity is ever started, so no result belongs to this handler.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

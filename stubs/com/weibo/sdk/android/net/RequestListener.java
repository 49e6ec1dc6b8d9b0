/*
 * Stand-in for the Sina Weibo Android SDK's listener of an open-API request.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onError(WeiboException e);
}

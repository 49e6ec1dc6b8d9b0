/*
 * Turns the Weibo request outcome into handler codes. Success posts 1, which shows a toast and
 * closes the dialog; failure posts 2, which shows a failure toast and keeps the dialog open.
 */
package com.zaltatro.android.share;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

class SinaRequestListener implements RequestListener {

	final SinaShareActivity activity;

	SinaRequestListener(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(WeiboException e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onComplete(String response) {
		activity.handler.sendEmptyMessage(1);
	}
}

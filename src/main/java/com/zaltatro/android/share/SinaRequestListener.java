package com.zaltatro.android.share;

import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

/**
 * The response body is ignored. Any response posts success (1) and any error posts failure (2).
 */
class SinaRequestListener implements g {

	final SinaShareActivity activity;

	SinaRequestListener(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(l e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void a(String response) {
		activity.handler.sendEmptyMessage(1);
	}
}

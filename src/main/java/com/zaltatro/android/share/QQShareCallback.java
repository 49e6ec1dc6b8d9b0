package com.zaltatro.android.share;

import org.json.JSONObject;

import com.zaltatro.framework.common.utils.LogUtil;

class QQShareCallback implements com.tencent.tauth.c {

	final NewShareActivity activity;

	QQShareCallback(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.tencent.tauth.f error) {
		LogUtil.logInfo("share_qq", "onError:" + "errorCode" + error.a + "&&errorDetail:" + error.c + "&&errorMessage:" + error.b);
		// Only code -6 whose message contains that browser-open text sends message 1; every other
		// error is just logged.
		if (error.a == -6 && error.b.contains("打开浏览器失败")) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void a() {
	}

	@Override
	public void a(JSONObject json) {
		LogUtil.logInfo("share_qq", "onComplete" + json);
	}
}

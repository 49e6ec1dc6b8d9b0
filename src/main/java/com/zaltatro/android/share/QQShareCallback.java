/*
 * Listener for a QQ share request from the song share screen. It only logs completion and errors
 * and ignores cancellation.
 */
package com.zaltatro.android.share;

import org.json.JSONObject;

import com.zaltatro.framework.common.utils.LogUtil;

class QQShareCallback implements com.tencent.tauth.IUiListener {

	final NewShareActivity activity;

	QQShareCallback(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		LogUtil.logInfo("share_qq", "onError:" + "errorCode" + error.errorCode + "&&errorDetail:" + error.errorDetail + "&&errorMessage:" + error.errorMessage);
		// Only error code -6 with a message reporting a failed browser launch sends message 1,
		// which makes NewShareHandler show the install-QQ toast.
		if (error.errorCode == -6 && error.errorMessage.contains("打开浏览器失败")) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject json) {
		LogUtil.logInfo("share_qq", "onComplete" + json);
	}
}

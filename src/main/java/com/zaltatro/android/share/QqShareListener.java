/*
 * Receives QQ share callbacks for the list share. Only a -6 error whose message names a
 * browser-open failure reaches the UI, through handler code 1, which shows a toast asking the user
 * to install the latest QQ client.
 */
package com.zaltatro.android.share;

import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

class QqShareListener implements com.tencent.tauth.IUiListener {

	final ShareBillsActivity activity;
	QqShareListener(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(com.tencent.tauth.UiError e) {
		LogUtil.logInfo("share_qq", "onError:" + "errorCode" + e.errorCode + "&&" + "errorDetail:" + e.errorDetail + "&&"
		            + "errorMessage:" + e.errorMessage);
		if (e.errorCode == -6) {
		    // For code -6, e.errorMessage must be non-null or this throws.
		    if (e.errorMessage.contains("打开浏览器失败")) {
		        activity.handler.sendEmptyMessage(1);
		    }
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject response) {
		LogUtil.logInfo("share_qq", "onComplete" + response);
	}
}

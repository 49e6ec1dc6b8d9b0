package com.zaltatro.android.share;

import com.zaltatro.framework.common.utils.LogUtil;
import com.tencent.tauth.c;
import com.tencent.tauth.f;

import org.json.JSONObject;

/**
 * Only error code -6 with the browser-failure message posts what 1, the QQ-client toast. Other
 * errors and completions are only logged.
 */
class QqShareListener implements c {

	final ShareBillsActivity activity;
	QqShareListener(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(f e) {
		LogUtil.logInfo("share_qq", "onError:" + "errorCode" + e.a + "&&" + "errorDetail:" + e.c + "&&"
		            + "errorMessage:" + e.b);
		if (e.a == -6) {
		    // For code -6, e.b must be non-null or this throws.
		    if (e.b.contains("打开浏览器失败")) {
		        activity.handler.sendEmptyMessage(1);
		    }
		}
	}

	@Override
	public void a() {
	}

	@Override
	public void a(JSONObject response) {
		LogUtil.logInfo("share_qq", "onComplete" + response);
	}
}

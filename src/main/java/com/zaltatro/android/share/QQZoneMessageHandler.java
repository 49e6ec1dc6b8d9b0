/*
 * Main-thread handler for the QQ Zone share screen. Message 1 shows the success toast and closes
 * the screen. Message 2 shows the text in obj if there is any, then closes. Message 3 starts a new
 * QQ login handled by QQZoneAuthListener.
 */
package com.zaltatro.android.share;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

/**
 * 分享组件线程Handler
 */
class QQZoneMessageHandler extends Handler {

	final QQZoneShareActivity activity;

	QQZoneMessageHandler(QQZoneShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dismissWaitingDialog();
			activity.showToastRes(R.string.share_success);
			activity.finish();
			break;
		case 2:
			String m = (String) msg.obj;
			activity.dismissWaitingDialog();
			if (m != null) {
				activity.showToast(m);
			}
			activity.finish();
			break;
		case 3:
			activity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity);
			QQZoneAuthListener authListener = new QQZoneAuthListener(this);
			activity.tencentAuth.login(activity, "share/add_share,add_share", authListener);
			break;
		}
	}
}

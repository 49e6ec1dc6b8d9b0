/*
 * Click handler on the bills share screen. When QQ Zone is authorized, it shows the progress
 * dialog and starts a ShareBundleTask thread. Otherwise it starts a QQ login handled by
 * QqLoginListener.
 */
package com.zaltatro.android.share;

import android.view.View;

import com.zaltatro.framework.share.ui.QqZoneShareLauncher;

class ShareBillsLoginClickListener implements View.OnClickListener {

	final ShareBillsActivity activity;

	ShareBillsLoginClickListener(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (QqZoneShareLauncher.isQqZoneAuthorized(activity.context)) {
			activity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity.context);
			activity.shareTracker.show();
			new Thread(new ShareBundleTask(this)).start();
		} else {
			activity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity.context);
			QqLoginListener loginListener = new QqLoginListener(this);
			activity.tencentAuth.login(activity, "share/add_share,add_share", loginListener);
		}
	}
}

/*
 * Click handler for the QQ share button on the song share screen. It refuses a track with a null
 * or empty hash value and shows a toast instead. Otherwise it builds the bundle on a worker thread
 * when QQ Zone is already authorized, or starts a QQ login whose callback continues the share.
 */
package com.zaltatro.android.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.framework.share.ui.QqZoneShareLauncher;

/**
 * 分享监听
 */
class NewShareClickListener implements View.OnClickListener {

	final NewShareActivity activity;

	NewShareClickListener(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.hashValue)) {
			Toast.makeText(activity.context, "不能分享本地歌曲", Toast.LENGTH_LONG).show();
		} else if (QqZoneShareLauncher.isQqZoneAuthorized(activity.context)) {
			activity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity.context);
			activity.shareTracker.show();
			new Thread(new NewShareBundleRunnable(this)).start();
		} else {
			activity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity.context);
			NewShareAuthListener authListener = new NewShareAuthListener(this);
			// The login asks for the add_share scope, and NewShareAuthListener continues the share
			// only after success.
			activity.tencentAuth.login(activity, "share/add_share,add_share", authListener);
		}
	}
}

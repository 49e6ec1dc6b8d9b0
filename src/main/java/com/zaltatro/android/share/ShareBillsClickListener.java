/*
 * Click handler for sharing a playlist to QQ Zone. It first records a statistic with type value 2.
 * When QQ Zone is authorized, it launches the playlist share and closes the screen. Otherwise it
 * starts a QQ login, and ShareBillsAuthListener saves the token and launches the same share.
 */
package com.zaltatro.android.share;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.ui.QqZoneShareLauncher;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

/**
 * 分享监听
 */
class ShareBillsClickListener implements View.OnClickListener {

	final ShareBillsActivity activity;

	ShareBillsClickListener(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BackgroundServiceManager.addStatistic(new ShareStatReport(activity, new NamedValue(activity.source, "QQ空间", 2)));
		if (QqZoneShareLauncher.isQqZoneAuthorized(activity.context)) {
			QqZoneShareLauncher.shareBillsToQqZone(activity.getActivity(), activity.billsId, activity.billsType,
					activity.displayName, activity.imageUrl, activity.ctype, activity.suid, activity.slid);
			// Only the authorized path finishes here; on the login path the activity stays open
			// until the auth callback finishes it.
			activity.finish();
		} else {
			activity.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity.context);
			ShareBillsAuthListener authListener = new ShareBillsAuthListener(this);
			activity.tencentAuth.login(activity, "share/add_share,add_share", authListener);
		}
	}
}

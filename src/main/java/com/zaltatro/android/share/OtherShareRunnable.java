/*
 * Background task for sharing a song to other installed apps. It records a share statistic, then
 * calls the common share helper with the activity's file name, artist, hash and length. It then
 * dismisses the progress dialog that OtherShareClickListener showed and closes the activity.
 */
package com.zaltatro.android.share;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class OtherShareRunnable implements Runnable {

	final OtherShareClickListener clickListener;

	OtherShareRunnable(OtherShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// The statistic pairs the activity's source with the label for other apps and type value
		// 1. The song share runnables all use 1, while the playlist click listener uses 2.
		ShareStatReport report = new ShareStatReport(clickListener.activity, new NamedValue(clickListener.activity.source, "其他", 1));
		BackgroundServiceManager.addStatistic(report);
		// Both branches pass the same values in the same order.
		if (clickListener.activity.playPage) {
			CommonUtils.shareToOtherApps(clickListener.activity.getActivityContext(), clickListener.activity.fileName, clickListener.activity.artistName, clickListener.activity.hashValue, clickListener.activity.timeLength);
		} else {
			CommonUtils.shareToOtherApps(clickListener.activity.getActivityContext(), clickListener.activity.fileName, clickListener.activity.artistName, clickListener.activity.hashValue, clickListener.activity.timeLength);
		}
		clickListener.activity.shareTracker.dismiss();
		clickListener.activity.finish();
	}
}

/*
 * Background task that records a Weibo share statistic with type value 1. It then creates a
 * SinaShareLauncher, stores it in the activity's weiboShare field and asks it to share the song,
 * passing along the progress dialog and file path. Unlike the WeChat runnables, it neither
 * dismisses the dialog nor finishes the activity here.
 */
package com.zaltatro.android.share;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.ui.SinaShareLauncher;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class SinaWeiboShareRunnable implements Runnable {

	final SinaWeiboClickListener clickListener;

	SinaWeiboShareRunnable(SinaWeiboClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		ShareStatReport report = new ShareStatReport(clickListener.activity, new NamedValue(clickListener.activity.source, "新浪微博", 1));
		BackgroundServiceManager.addStatistic(report);
		clickListener.activity.weiboShare = new SinaShareLauncher(clickListener.activity.getActivity());
		clickListener.activity.weiboShare.shareSong(clickListener.activity.getActivity(),
				clickListener.activity.shareTracker,
				clickListener.activity.fileName,
				clickListener.activity.artistName,
				clickListener.activity.hashValue,
				clickListener.activity.timeLength,
				clickListener.activity.filePath);
	}
}

/*
 * Records a Weibo share statistic and starts a Weibo share of the song list through
 * SinaShareLauncher.
 */
package com.zaltatro.android.share;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.share.ui.SinaShareLauncher;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class WeiboShareRunnable implements Runnable {
	final WeiboClickListener holder;
	
	WeiboShareRunnable(WeiboClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		BackgroundServiceManager.addStatistic(
				new ShareStatReport(holder.activity, new NamedValue(holder.activity.source, "新浪微博", 2)));
		// Kept on the activity so onActivityResult can forward SDK results to this launcher.
		holder.activity.weiboShare = new SinaShareLauncher(holder.activity.getActivity());
		// The progress dialog is passed in; unlike the Weixin and other-app runnables, this one
		// neither dismisses the dialog nor finishes the activity.
		holder.activity.weiboShare.shareBills(holder.activity.getActivity(), holder.activity.shareTracker,
				holder.activity.billsId, holder.activity.billsType, holder.activity.displayName,
				holder.activity.imageUrl, holder.activity.imagePath, holder.activity.ctype, holder.activity.suid,
				holder.activity.slid);
	}
}

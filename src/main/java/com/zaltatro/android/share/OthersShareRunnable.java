/*
 * Records an "other apps" share statistic, shares the list to other apps only for albums and
 * special lists, and then closes the progress dialog and the activity.
 */
package com.zaltatro.android.share;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class OthersShareRunnable implements Runnable {
	final OthersClickListener holder;
	
	OthersShareRunnable(OthersClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		BackgroundServiceManager
				.addStatistic(new ShareStatReport(holder.activity, new NamedValue(holder.activity.source, "其他", 2)));

		// 只有专辑和歌单才分享到其他应用
		if (!holder.activity.isNotAlbumOrSpecial()) {
			// This is skipped for any other billsType, null included; the dialog still closes and
			// the activity finishes either way.
			CommonUtils.shareToOthers(holder.activity.getActivity(), holder.activity.billsId, holder.activity.billsType,
					holder.activity.displayName, holder.activity.imagePath, holder.activity.ctype);
		}
		holder.activity.shareTracker.dismiss();
		holder.activity.finish();
	}
}

/*
 * Background task that records a WeChat-friend share statistic and sends the song through
 * WeChatShare as a music share. It then dismisses the progress dialog and closes the activity.
 */
package com.zaltatro.android.share;

import com.zaltatro.android.wxapi.WeChatShare;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class WeChatFriendShareRunnable implements Runnable {

	final WeChatFriendClickListener clickListener;

	WeChatFriendShareRunnable(WeChatFriendClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		ShareStatReport report = new ShareStatReport(clickListener.activity, new NamedValue(clickListener.activity.source, "微信好友", 1));
		BackgroundServiceManager.addStatistic(report);
		WeChatShare weChatShare = new WeChatShare(clickListener.activity.context);
		// The second argument is false here. WeChatMomentsShareRunnable passes true with otherwise
		// identical arguments, and that is the only difference between the two calls.
		weChatShare.shareMusic(clickListener.activity.getActivity(), false, clickListener.activity.fileName, clickListener.activity.trackName, clickListener.activity.artistName,
				clickListener.activity.hashValue, clickListener.activity.timeLength);
		clickListener.activity.shareTracker.dismiss();
		clickListener.activity.finish();
	}
}

/*
 * Records a WeChat Moments share statistic, shares the song list as a webpage through WeChatShare,
 * and then closes the progress dialog and finishes the activity.
 */
package com.zaltatro.android.share;

import com.zaltatro.android.wxapi.WeChatShare;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class WeixinCircleShareRunnable implements Runnable {
	final WeixinCircleClickListener holder;
	
	WeixinCircleShareRunnable(WeixinCircleClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		BackgroundServiceManager.addStatistic(
				new ShareStatReport(holder.activity, new NamedValue(holder.activity.source, "微信朋友圈", 2)));
		WeChatShare weixinshare = new WeChatShare(holder.activity.context);
		// Passing true is the only difference from the call in WeixinShareRunnable, which passes
		// false for the friend share.
		weixinshare.shareWebpage(holder.activity.getActivity(), true, holder.activity.billsId,
				holder.activity.billsType, holder.activity.displayName, holder.activity.imageUrl,
				holder.activity.imagePath, holder.activity.ctype, holder.activity.suid, holder.activity.slid);
		// Runs right after shareWebpage returns, whatever its outcome.
		holder.activity.shareTracker.dismiss();
		holder.activity.finish();
	}
}

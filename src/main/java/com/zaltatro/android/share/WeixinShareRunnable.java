/*
 * Records a WeChat friend share statistic, shares the song list as a webpage through WeChatShare,
 * and then closes the progress dialog and the activity.
 */
package com.zaltatro.android.share;

import com.zaltatro.android.wxapi.WeChatShare;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;

class WeixinShareRunnable implements Runnable {
	final WeixinClickListener holder;
	
	WeixinShareRunnable(WeixinClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		BackgroundServiceManager
				.addStatistic(new ShareStatReport(holder.activity, new NamedValue(holder.activity.source, "微信好友", 2)));
		WeChatShare weixinshare = new WeChatShare(holder.activity.context);
		// Passing false here, against true in WeixinCircleShareRunnable, is the only difference in
		// the share call.
		weixinshare.shareWebpage(holder.activity.getActivity(), false, holder.activity.billsId,
				holder.activity.billsType, holder.activity.displayName, holder.activity.imageUrl,
				holder.activity.imagePath, holder.activity.ctype, holder.activity.suid, holder.activity.slid);
		// Dismiss and finish follow shareWebpage regardless of how it ended.
		holder.activity.shareTracker.dismiss();
		holder.activity.finish();
	}
}

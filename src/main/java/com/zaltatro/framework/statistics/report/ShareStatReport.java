/*
 * Builds a share report from a NamedValue. fillEventParams, run by buildReportString, uses the
 * fixed CLICK_NEW_SHARE code and category, derives the action from the share type, and sends the
 * name as fo and the value as ft.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;

public class ShareStatReport extends BaseStatReport {
	
	private NamedValue shareInfo;
	
	public ShareStatReport(Context context, NamedValue shareInfo) {
		super(context);
		this.shareInfo = shareInfo;
	}

	@Override
	protected void fillEventParams() {
		// With null share info no event keys are added at all, so the line carries only the base
		// class's common keys.
		if (this.shareInfo != null) {
			this.params.addParam("a", StatisticsEvent.CLICK_NEW_SHARE.getCode()); //页面标示
			this.params.addParam("b", StatisticsEvent.CLICK_NEW_SHARE.getCategory()); //子页面标示
			// Type 2 is reported as 分享歌单; every other type, such as 1, counts as 分享单曲.
			if (this.shareInfo.getType() == 2) {
				this.params.addParam("r", "分享歌单"); //行为
			} else {
				this.params.addParam("r", "分享单曲"); //行为
			}
			
			this.params.addParam("fo", this.shareInfo.getName());
			this.params.addParam("ft", this.shareInfo.getValue());
		}
	}

}

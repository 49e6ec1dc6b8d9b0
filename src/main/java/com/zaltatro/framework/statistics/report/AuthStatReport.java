/*
 * Builds the report for the fixed AUTH event. fillEventParams, run by buildReportString, adds that
 * event's code, category and action, and turns authType into a platform label.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class AuthStatReport extends BaseStatReport {

	private int authType;

	public AuthStatReport(Context context, int authType) {
		super(context);
		this.authType = authType;
	}

	@Override
	protected void fillEventParams() {
		this.params.addParam("a", StatisticsEvent.AUTH.getCode()); //页面统计标识
		this.params.addParam("b", StatisticsEvent.AUTH.getCategory()); //子页面统计标识 
		this.params.addParam("r", StatisticsEvent.AUTH.getAction()); //行为
		// Only types 1 (QQ) and 2 (新浪微博) give a fo value; any other authType, such as 0, leaves fo
		// out.
		if (this.authType == 1) {
			this.params.addParam("fo", "QQ");
		} else if (this.authType == 2) {
			this.params.addParam("fo", "新浪微博");
		}
	}

}

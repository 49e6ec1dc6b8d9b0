/*
 * Fills a stat report for the SLEEP_ONOFF event: a, b and r come from that event, and fs is "开"
 * when the switch was turned on and "关" otherwise.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

/**
 * 统计-定时停止开关
 * 
 */
public class SleepOnOffReport extends BaseStatReport {

	private boolean enabled;

	public SleepOnOffReport(Context appContext, boolean enabled) {
		super(appContext);
		this.enabled = enabled;
	}

	@Override
	protected void fillEventParams() {
		params.addParam("a", StatisticsEvent.SLEEP_ONOFF.getCode());
		params.addParam("b", StatisticsEvent.SLEEP_ONOFF.getAction());
		params.addParam("r", StatisticsEvent.SLEEP_ONOFF.getCategory());
		params.addParam("fs", enabled ? "开" : "关");
	}
}

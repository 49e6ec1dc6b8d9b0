/*
 * Builds a crash statistics report: fillEventParams always adds the CRASH event's code, action and
 * category, and maps errorCode 1000, 1001 or 1002 to a start, run or exit crash label under "ec".
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class CrashEvent extends BaseStatReport {

	private int errorCode = 0;

	public CrashEvent(Context context, int errorCode) {
		super(context);
		this.errorCode = errorCode;
	}

	/**
	 * Any other errorCode, including the default 0, adds no ec key.
	 */
	@Override
	protected void fillEventParams() {
		params.addParam("a", StatisticsEvent.CRASH.getCode()); // 操作代码
		params.addParam("b", StatisticsEvent.CRASH.getAction()); // 点击位置
		params.addParam("r", StatisticsEvent.CRASH.getCategory()); // 二级分类
		// 1000 启动, 1001 运行, 1002 退出
		if (errorCode == 1000) {
			params.addParam("ec", "启动崩溃");
		} else if (errorCode == 1001) {
			params.addParam("ec", "运行崩溃");
		} else if (errorCode == 1002) {
			params.addParam("ec", "退出崩溃");
		}
	}

}

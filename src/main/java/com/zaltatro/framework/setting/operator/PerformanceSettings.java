package com.zaltatro.framework.setting.operator;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;

/**
 * The performance counters of PerformanceReporter ("&lt;id&gt;_freq", "&lt;id&gt;_total", per
 * network), in the "performance_setting" preferences.
 */
public class PerformanceSettings extends BaseSettings {
	private static PerformanceSettings instance;

	private PerformanceSettings(Context context, String name) {
		super(context, name);
	}

	public static synchronized PerformanceSettings getInstance() {
		if (instance == null)
			instance = new PerformanceSettings(KugouApplication.getAppContext(), "performance_setting");
		return instance;
	}
}

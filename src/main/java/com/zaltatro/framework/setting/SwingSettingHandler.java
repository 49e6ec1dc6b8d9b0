package com.zaltatro.framework.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.framework.service.handler.ShakeDetector;
import com.zaltatro.framework.setting.operator.AppSettings;

/**
 * Applies the shake-to-switch-song setting (SWING_ACCURACY) when it changes on the settings
 * screen: a sensitivity above 0 starts the shake detector (which reloads the sensitivity), 0
 * stops it. One detector is shared by every handler.
 */
public class SwingSettingHandler {
	private static ShakeDetector detector;
	private final Context context;

	public SwingSettingHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	public void onPreferenceChanged(SharedPreferences prefs, String key) {
		if (!"SWING_ACCURACY".equals(key))
			return;
		synchronized (SwingSettingHandler.class) {
			if (detector == null)
				detector = new ShakeDetector(context);
			if (AppSettings.getInstance().getSwingAccuracy() > 0)
				detector.register();
			else
				detector.unregister();
		}
	}
}

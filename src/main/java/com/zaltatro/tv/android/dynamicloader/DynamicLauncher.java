package com.zaltatro.tv.android.dynamicloader;

import android.content.Context;

/**
 * Starter that SplashActivity calls first thing in onCreate, for code loaded at run time.
 * The project holds no such part (no service, component or code to load for it), so there is
 * nothing to start and start returns at once.
 */
public class DynamicLauncher {
	public static void start(Context context) {
	}
}

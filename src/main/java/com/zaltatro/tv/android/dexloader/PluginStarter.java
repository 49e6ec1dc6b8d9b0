package com.zaltatro.tv.android.dexloader;

import android.content.Context;

/**
 * Starter that SplashActivity calls first thing in onCreate, for plugins loaded from dex files.
 * The project holds no such part (no service, component or code to load for it), so there is
 * nothing to start and start returns at once.
 */
public class PluginStarter {
	public static void start(Context context) {
	}
}

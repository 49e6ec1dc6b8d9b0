package com.zaltatro.tv.android.pluginstub;

import android.content.Context;

/**
 * Starter that SplashActivity calls first thing in onCreate, for the plugin stub components.
 * The project holds no such part (no service, component or code to load for it), so there is
 * nothing to start and start returns at once.
 */
public class StubLauncher {
	public static void start(Context context) {
	}
}

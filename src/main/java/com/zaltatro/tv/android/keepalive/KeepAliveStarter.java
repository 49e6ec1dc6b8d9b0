package com.zaltatro.tv.android.keepalive;

import android.content.Context;

/**
 * Starter that SplashActivity calls first thing in onCreate, for the keep-alive of the app's processes.
 * The project holds no such part (no service, component or code to load for it), so there is
 * nothing to start and start returns at once.
 */
public class KeepAliveStarter {
	public static void start(Context context) {
	}
}

package com.zaltatro.android.app.sleepcountdown;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Countdown of a ringing alarm. start is called when the alarm screen comes up: when the countdown
 * runs out the screen is closed, and closing it stops the alarm playback. The screen calls cancel
 * when it closes earlier.
 */
public class SleepCountdownManager {
	// 响铃最长 10 分钟
	private static final long RING_DURATION = 10 * 60 * 1000L;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static Runnable finishTask = null;

	public static void start(final Activity activity) {
		cancel();
		finishTask = new Runnable() {
			@Override
			public void run() {
				finishTask = null;
				activity.finish();
			}
		};
		handler.postDelayed(finishTask, RING_DURATION);
	}

	public static void cancel() {
		if (finishTask != null) {
			handler.removeCallbacks(finishTask);
			finishTask = null;
		}
	}
}

/*
 * Static helpers for screen and sound state. They keep one screen-bright wake lock shared across
 * calls, tell the play page through a broadcast whether the screen stays on, and toggle the
 * offline-mode setting. updateScreenState chooses a branch from getScreenState. That branch either
 * releases or acquires the wake lock and sends the broadcast with a true or false extra.
 */
package com.zaltatro.android.setting;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.AppSettings;

public class ScreenHelper {

	/**
	 * Process-wide lock, created on first acquire and reused by every later call.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	
	public static boolean isScreenOnAllowed(Context context) {
		return CommonUtils.isScreenOnAllowed(context);
	}
	
	public static boolean isVolumeAudible(Context context) {
		Log.i("curVolume", String.valueOf(CommonUtils.getCurrentVolume(context)));
		// Audible only if the volume is non-zero, not muted and the auto-hello setting is on. If
		// any one fails, the result is false.
		return CommonUtils.getCurrentVolume(context) != 0 && !CommonUtils.isMuted(
				context) && AppSettings.getInstance().isAutoHello();
	}
	
	// 获取保持屏幕常亮的唤醒锁
	public static void acquireScreenWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "acme_screen_on");
			// Without reference counting, a single release drops the lock however many times
			// acquire ran.
			wakeLock.setReferenceCounted(false);
		}
		
		// The isHeld check keeps repeated calls from acquiring again.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}
	
	// 释放唤醒锁
	public static void releaseScreenWakeLock() {
		// Does nothing if the lock was never created or is not held.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
	public static void updateScreenState(Context context) {
		// 按屏幕状态通知播放页并切换唤醒锁
		switch (getScreenState(context)) {
		case 1:
			releaseScreenWakeLock();
			context.sendBroadcast(new Intent("com.zaltatro.android.play_view_screen_on_action").putExtra(
					"screen_on", false));
			break;
		case 2:
			context.sendBroadcast(new Intent("com.zaltatro.android.play_view_screen_on_action").putExtra(
					"screen_on", false));
			acquireScreenWakeLock(context);
			break;
		case 3:
			// getScreenState returns 3, so this branch is the one that runs: the play page is told
			// the screen is on and any held wake lock is released.
			context.sendBroadcast(new Intent("com.zaltatro.android.play_view_screen_on_action").putExtra(
					"screen_on", true));
			releaseScreenWakeLock();
			break;
		default:
			break;
		}
	}
	
	private static int getScreenState(Context context) {
		// 始终为亮屏状态
		return 3;
	}
	
	public static void toggleSetting(Context context) {
		// Flips the stored flag, so two calls restore the original value.
		boolean isOfflineMode=AppSettings.getInstance().isOfflineMode();
		AppSettings.getInstance().setOfflineMode(!isOfflineMode);
	}
}

/*
 * Handles boot and any other broadcast it receives: on boot it disables expired alarms, then
 * refreshes the next alarm and ends the background process; other actions only refresh. Without a
 * content resolver it does nothing.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;

/**
 * 开机完成时清理过期闹钟，并刷新下一个闹钟
 */

public class AlarmInitReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (context.getContentResolver() == null) {
			return;
		}
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			AlarmScheduler.disableExpiredAlarms(context);
			AlarmScheduler.refreshNextAlarm(context);

			KugouApplication.exitBackProcessForPush();

		} else {
			AlarmScheduler.refreshNextAlarm(context);
		}
	}
}

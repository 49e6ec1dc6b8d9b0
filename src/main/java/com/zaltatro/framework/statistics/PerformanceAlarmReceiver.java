/*
 * Handles the performance alarm broadcast. When statistics are enabled it queues a performance
 * upload on the shared statistics executor. It then arms the same alarm 20 minutes ahead, so the
 * upload repeats every 20 minutes while this receiver gets the broadcast.
 */
package com.zaltatro.framework.statistics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.LogUtil;

import java.util.Calendar;

class PerformanceAlarmReceiver extends BroadcastReceiver {

	final StatisticsService owner;

	PerformanceAlarmReceiver(StatisticsService service) {
		owner = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logDebug("performance alarm");
		if (owner.isStatisticsEnabled()) {
			// The upload runs off the broadcast thread, and the alarm below is re-armed whether or
			// not statistics are enabled.
			StatisticsExecutor.getInstance().execute(new PerformanceUploadTask(this));
		}
		AlarmManager alarmMgr = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE);
		Intent performanceIntent = new Intent();
		performanceIntent.setAction(StatisticsService.ACTION);
		PendingIntent performancePi = PendingIntent.getBroadcast(owner.context, 0, performanceIntent, 0);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.MINUTE, 20); //20分钟
		alarmMgr.set(AlarmManager.RTC, cal.getTimeInMillis(), performancePi);
	}
}

/*
 * Handles a fired alarm: the KGAlarm is rebuilt from the parcel bytes in the intent, the schedule
 * is updated, and the ringing screen starts only if the alarm is not too late. Without alarm data
 * it just refreshes the next alarm.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.zaltatro.android.app.AlarmPlaybackActivity;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 闹钟触发时刷新闹钟，并在规定时间内启动响铃界面
 */
public class AlarmReceiver extends BroadcastReceiver {
	
		/**
		 * Grace period after the scheduled time during which a late broadcast still rings.
		 */
		private final int alarmWindow = 30 * 60 * 1000;//30分钟

        @Override
        public void onReceive(Context context, Intent intent) {
        	LogUtil.logInfo("ALARM:启动了");
        	KGAlarm alarm = null;
        	byte[] data = intent.getByteArrayExtra("com.zaltatro.android.action.ALARM_RAW_DATA");
        	if (data != null ) {
        		// The bytes are a marshalled Parcel; rewinding to position 0 lets CREATOR read
        		// fields in the order writeToParcel wrote them.
        		Parcel in = Parcel.obtain();
        		in.unmarshall(data, 0, data.length);
        		in.setDataPosition(0);
        		alarm = (KGAlarm) KGAlarm.CREATOR.createFromParcel(in);
        	} 
        	
        	if (alarm == null) {
        		AlarmScheduler.refreshNextAlarm(context);
        		return;
        	}
        	// No day of the week is selected;disable the alarm
        	if(!alarm.getDaysOfWeek().hasAnyDay()) {
        		// With no repeat days the alarm is one-shot, so it is disabled instead of
        		// rescheduled.
        		AlarmScheduler.setAlarmEnabled(context, alarm.getId(), false);
        	} else {
        		AlarmScheduler.refreshNextAlarm(context);
        	}
        	// For an alarm at 07:00, a broadcast at 07:20 starts the ringing screen; one at 07:40
        	// is past the 30-minute window and only the schedule update happens.
        	if(System.currentTimeMillis() <= (alarm.getAlarmTime() + alarmWindow)) {
        		//在规定的响铃时间内才响铃
        		//关闭系统框
        		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        		Intent keyguardIntent = new Intent(context, AlarmPlaybackActivity.class);
        		keyguardIntent.addCategory(Intent.CATEGORY_HOME);
        		keyguardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(keyguardIntent);
        	}
        }
    }

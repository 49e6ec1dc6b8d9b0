/*
 * Listens for the alarm list screen, reacting to the sleep-timer action and to the app-wide exit
 * action.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmTimerReceiver extends BroadcastReceiver {
    final MusicAlarmActivity activity;

    AlarmTimerReceiver(MusicAlarmActivity paramMusicAlarmActivity) {
        this.activity = paramMusicAlarmActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        if ("com.zaltatro.android.action.sleep.alarm.timer".equals(action)) {
            int alarmTime = paramIntent.getIntExtra("alarm_time", 0);
            boolean bool = paramIntent.getBooleanExtra("from_dialog", false);
            // Missing extras default to 0 and false, so the countdown box is unchecked only when
            // the sender sets from_dialog to true and sends a zero or absent alarm time.
            if ((alarmTime == 0) && (bool)) {
                activity.countdownCheckBox.setChecked(false);
            }
        } else if ("com.zaltatro.android.app_exit".equals(action)) {
            activity.finishFragment();
        }
    }
}

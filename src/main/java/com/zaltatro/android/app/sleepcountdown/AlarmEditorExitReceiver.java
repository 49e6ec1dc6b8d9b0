/*
 * Broadcast receiver that closes the alarm editor when the app-wide exit action arrives; any other
 * action it receives is ignored.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmEditorExitReceiver extends BroadcastReceiver {
    final MusicAlarmEditorActivity activity;

    AlarmEditorExitReceiver(MusicAlarmEditorActivity paramMusicAlarmEditorActivity) {
        this.activity = paramMusicAlarmEditorActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // equals is called on the constant, so a null action simply fails the test.
        if ("com.zaltatro.android.app_exit".equals(paramIntent.getAction()))
            activity.finishFragment();
    }
}

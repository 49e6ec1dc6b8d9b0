/*
 * Relays playback broadcasts to the AlarmPlaybackActivity it was built with, matched by action
 * string. Service creation starts and binds AlarmPlaybackManager, and initialization may start the
 * playlist and then shows the current title. A metadata change refreshes the title and avatar, the
 * system minute tick refreshes the clock, and a play-state change refreshes the play button; other
 * actions are ignored.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.zaltatro.framework.service.playback.AlarmPlaybackManager;

/**
 * 广播接收器实现
 */
class AlarmPlaybackReceiver extends BroadcastReceiver {
    final AlarmPlaybackActivity activity;

    AlarmPlaybackReceiver(AlarmPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.action.alarm_playback_service_created".equals(action)) {
            AlarmPlaybackManager.startAndBind(activity.getApplicationContext());
        } else if ("com.zaltatro.android.action.alarm_playback_service_initialized".equals(action)) {
            if (AlarmPlaybackManager.isServiceBound()) {
                // Playback starts only when the manager is bound and the broadcast's pid equals
                // this process's id, and a missing extra reads as -1 and is skipped; the title is
                // refreshed in every case.
                int pid = intent.getIntExtra("pid", -1);
                if (pid != -1) {
                    if (pid == Process.myPid()) {
                        AlarmPlaybackManager.playPlaylistAsync(activity.getApplicationContext());
                    }
                }
            }
            String displayName = AlarmPlaybackManager.getCurrentTitle();
            activity.displayNameView.setText(displayName);
        } else if ("com.zaltatro.android.music.alarm_metachanged".equals(action)) {
            String displayName = AlarmPlaybackManager.getCurrentTitle();
            activity.displayNameView.setText(displayName);
            activity.applySkinAvatar();
        } else if (Intent.ACTION_TIME_TICK.equals(action)) {
            activity.updateClock();
        } else if ("com.zaltatro.android.music.alarm_playstatechanged".equals(action)) {
            activity.updatePlayButton();
        }
    }
}

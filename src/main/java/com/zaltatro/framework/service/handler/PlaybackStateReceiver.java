/*
 * Maps playback and widget broadcasts onto AppWidgetUpdater calls. An intent with the
 * musicservicecommand action is first rewritten to its "command" extra, so commands and plain
 * actions share the matching below. Play state changes, playback end and either avatar change
 * refresh the three widgets. appwidgetupdate and refresh_minilyric also tick them, and metachanged
 * only zeroes nextUpdateDelay.
 */
package com.zaltatro.framework.service.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收
 *
 */
class PlaybackStateReceiver extends BroadcastReceiver {
    final AppWidgetUpdater manager;

    PlaybackStateReceiver(AppWidgetUpdater updater) {
        manager = updater;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.music.musicservicecommand".equals(action)) {
            // If the command extra is missing, action becomes null and no branch matches.
            action = intent.getStringExtra("command");
        }
        if ("com.zaltatro.android.music.playstatechanged".equals(action)
                || "com.zaltatro.android.music.playbackend".equals(action)
                || "com.zaltatro.android.music.avatarfullscreenchanged".equals(action)
                || "com.zaltatro.android.music.avatarchanged".equals(action)) {
            manager.refreshWidget4();
            manager.refreshWidget2();
            manager.refreshWidget1();

            // After playback ends, the mini lyric widget is also told to show its default lyric.
            if ("com.zaltatro.android.music.playbackend".equals(action)) {
                AppWidgetUpdater.miniLyricWidget.showDefaultLyric();
            }

        } else if ("com.zaltatro.android.music.metachanged".equals(action)) {
            // Only the delay is reset here; no widget is refreshed.
            manager.nextUpdateDelay = 0;
        } else if ("com.zaltatro.android.music.showminilyric".equals(action)) {
            manager.refreshIfAppForeground();
        } else if ("com.zaltatro.android.music.hideminilyric".equals(action)) {
            manager.refreshAll();
        } else if ("com.zaltatro.android.music.minilyric_toggle_button".equals(action)) {
            manager.updateMiniLyricPlayButton();
        } else if ("appwidgetupdate1".equals(action)
                || "appwidgetupdate2".equals(action)
                || "appwidgetupdate4".equals(action)) {//刷新 action
            manager.nextUpdateDelay = 0;
            manager.refreshWidget1();
            manager.refreshWidget4();
            manager.refreshWidget2();
            manager.tickWidget1();
            manager.tickWidget2();
            manager.tickWidget4();
        } else if ("com.zaltatro.android.music.toggle_minilyric".equals(action)) {
            manager.toggleMiniLyric();
        } else if ("com.zaltatro.android.music.refresh_minilyric".equals(action)) {
            manager.refreshWidget1();
            manager.refreshWidget4();
            manager.refreshWidget2();
            manager.tickWidget1();
            manager.tickWidget2();
            manager.tickWidget4();
        }
    }
}

/*
 * Turns playback-control broadcasts into calls on the playback service, matching either a
 * "command" extra or the intent action so that both forms reach the same branch. Only the first
 * matching branch runs. Most branches check isMvMode: outside MV mode they go through the
 * service's own play, pause and seek methods, while in MV mode they act on mediaPlayer directly or
 * do nothing.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.tv.android.R;

class PlaybackCommandReceiver extends BroadcastReceiver {
    final KugouPlaybackService service;

    PlaybackCommandReceiver(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String command = intent.getStringExtra("command");
        // The extra is tested before the action, but either match enters the branch.
        if ("next".equals(command) || "com.zaltatro.android.music.musicservicecommand.next".equals(action)) {
            // In MV mode, next and previous are ignored.
            if (!this.service.isMvMode) {
                this.service.playNext(true);
            }
        } else if ("previous".equals(command) || "com.zaltatro.android.music.musicservicecommand.previous".equals(action)) {
            if (!this.service.isMvMode) {
                // The previous command calls playFromBeginning rather than any previous-track
                // method.
                this.service.playFromBeginning();
            }
        } else if ("togglepause".equals(command) || "com.zaltatro.android.music.musicservicecommand.togglepause".equals(action)
                || "com.zaltatro.android.music.musicservicecommand.togglepause_from_widget".equals(action)) {
            if (!this.service.isMvMode) {
                // In loading radio mode, toggling only shows a toast and leaves playback as it is;
                // both other outcomes send the mini-lyric toggle broadcast after changing state.
                if (this.service.isLoadingRadioMode) {
                    this.service.toastMessage(this.service.getString(R.string.show_tips_on_loading_mode));
                } else if (this.service.isPlaybackActive()) {
                    this.service.pause();
                    this.service.sendBroadcast(new Intent("com.zaltatro.android.music.minilyric_toggle_button"));
                } else {
                    this.service.play();
                    this.service.sendBroadcast(new Intent("com.zaltatro.android.music.minilyric_toggle_button"));
                }
            } else if (this.service.isPlaybackActive()) {
                this.service.mediaPlayer.pause();
            } else {
                this.service.mediaPlayer.start();
            }
        } else if ("pause".equals(command) || "com.zaltatro.android.music.musicservicecommand.pause".equals(action)) {
            // Pause has no loading radio mode check, unlike toggle, and sends no mini-lyric
            // broadcast.
            if (!this.service.isMvMode) {
                this.service.pause();
            } else {
                this.service.mediaPlayer.pause();
            }
        } else if ("stop".equals(command)) {
            // "stop" is pause plus a seek to 0. In MV mode, it only pauses the player.
            if (!this.service.isMvMode) {
                this.service.pause();
                this.service.seekTo(0);
            } else {
                this.service.mediaPlayer.pause();
            }
        } else if ("com.zaltatro.android.music.musicservicecommand.switch_playmode".equals(action)
                || "switchplaymode".equals(command)) {
            // Runs whether or not MV mode is on.
            this.service.cyclePlayMode();
        } else if ("com.zaltatro.android.music.musicservicecommand.switch_minilyric".equals(action)) {
            // The widgets' desk-lyric button: AppWidgetUpdater toggles the mini lyric.
            this.service.sendBroadcast(new Intent("com.zaltatro.android.music.toggle_minilyric"));
        }
    }
}

/*
 * Plays one sound resource on the music stream at most once. The constructor creates the
 * MediaPlayer from resId and attaches the completion listener, play starts it only on its first
 * call, and release frees it. If MediaPlayer.create returns null, play and release do nothing.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundPlayer {
    private MediaPlayer player;
    private boolean hasStarted = false;

    public SoundPlayer(Context context, int resId,
                       MediaPlayer.OnCompletionListener listener) {
        this.player = MediaPlayer.create(context, resId);
        if(player != null) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.player.setOnCompletionListener(listener);
        }
    }

    public synchronized void play() {
        // hasStarted is never cleared, so calling play again after completion does not replay;
        // that takes a new SoundPlayer. After release, the null player also makes play a no-op.
        if (!this.hasStarted && this.player != null) {
            this.hasStarted = true;
            this.player.start();
        }
    }

    public synchronized void release() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }
}

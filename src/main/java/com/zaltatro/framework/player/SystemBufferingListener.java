/*
 * Stores each buffering percent in SystemMediaPlayer.bufferPercent, where seekTo compares it
 * against the seek target. It then forwards the percent to the listener when one is set.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class SystemBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final SystemMediaPlayer player;

    SystemBufferingListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        player.bufferPercent = percent;

        if (player.listener != null) {
            player.listener.onBufferingUpdate(player, percent);
        }
    }
}

/*
 * Maps MediaPlayer info codes onto the player's buffering state. The player's buffering-end code
 * calls resumeFromBuffering and its start code calls pauseForBuffering, and both return true as
 * handled. Every other code returns false and changes nothing.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class SystemInfoListener implements MediaPlayer.OnInfoListener {

    final SystemMediaPlayer player;

    SystemInfoListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean returnVal = false;

        if (what == player.bufferingEndCode) {
            player.resumeFromBuffering();
            returnVal = true;
        } else if (what == player.bufferingStartCode) {
            player.pauseForBuffering();
            returnVal = true;
        }

        return returnVal;
    }
}

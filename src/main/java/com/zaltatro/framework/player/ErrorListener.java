/*
 * Forwards MediaPlayer errors to the FFMpegPlayer's listener and returns its answer. With no
 * listener it returns true, so the error counts as handled.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final FFMpegPlayer player;

    ErrorListener(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.listener != null) {
            return player.listener.onError(player, what, extra);
        }

        return true;
    }
}

/*
 * Forwards MediaPlayer prepared events to the FFMpegPlayer's listener, with the FFMpegPlayer as
 * the source. It does nothing when no listener is set.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final FFMpegPlayer player;

    PreparedListener(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onPrepared(player);
        }
    }
}

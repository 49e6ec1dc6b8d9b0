/*
 * Forwards MediaPlayer seek completion to the FFMpegPlayer's listener, with the FFMpegPlayer as
 * the source. It does nothing without a listener.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final FFMpegPlayer player;

    SeekCompleteListener(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onSeekComplete(player);
        }
    }
}

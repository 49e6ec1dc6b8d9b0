/*
 * Forwards MediaPlayer completion to the FFMpegPlayer's listener, passing the FFMpegPlayer rather
 * than the MediaPlayer. It does nothing when no listener is set.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final FFMpegPlayer player;

    CompletionListener(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.listener != null) {
            player.listener.onCompletion(player);
        }
    }
}

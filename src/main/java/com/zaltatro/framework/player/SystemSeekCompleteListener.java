/*
 * Forwards seek completion to the SystemMediaPlayer's listener, with that player as the source. It
 * changes no player state and does nothing without a listener.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class SystemSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final SystemMediaPlayer player;

    SystemSeekCompleteListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (player.listener != null)
            player.listener.onSeekComplete(player);
    }

}

/*
 * Marks the SystemMediaPlayer completed before forwarding completion to the listener. From then on
 * start only records pendingStart and pause skips the player, until seekTo or reset clears the
 * flag.
 */
package com.zaltatro.framework.player;

import android.media.MediaPlayer;

class SystemCompletionListener implements MediaPlayer.OnCompletionListener {

    final SystemMediaPlayer player;

    SystemCompletionListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.completed = true;

        if (player.listener != null) {
            player.listener.onCompletion(player);
        }
    }

}

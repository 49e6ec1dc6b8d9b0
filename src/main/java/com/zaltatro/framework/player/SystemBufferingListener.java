package com.zaltatro.framework.player;

import android.media.MediaPlayer;

import com.zaltatro.framework.service.playback.ServiceUtil;

class SystemBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final SystemMediaPlayer player;

    SystemBufferingListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // seekTo compares this stored percent to decide whether to report buffering start or end.
        player.bufferPercent = percent;

        // Example: 1000000 buffered bytes at 40 percent passes 400000.
        ServiceUtil.seekTo((int) (ServiceUtil.getBufferedBytes() * percent / 100L));

        if (player.listener != null) {
            player.listener.onBufferingUpdate(player, percent);
        }
    }
}

package com.zaltatro.framework.player;

import android.media.MediaPlayer;

import com.zaltatro.framework.service.playback.ServiceUtil;

class SystemPreparedListener implements MediaPlayer.OnPreparedListener {

    final SystemMediaPlayer player;

    SystemPreparedListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared must be set before the pending seek is replayed, because seekTo forwards to
        // MediaPlayer only once prepared.
        player.prepared = true;

        if (player.pendingSeek != 0) {
            player.seekTo(player.pendingSeek);
        }

        // A pending start leads to ServiceUtil.pausePlayback, and pendingStart stays set.
        if (player.pendingStart) {
            ServiceUtil.pausePlayback();
        }

        if (player.listener != null) {
            player.listener.onPrepared(player);
        }
    }

}

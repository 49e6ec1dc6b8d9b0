package com.zaltatro.framework.player;

import android.media.MediaPlayer;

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

        // A start requested before preparation (the service's synchronous prepare, then start) is
        // carried out now by the prepared player itself.
        if (player.pendingStart) {
            player.start();
        }

        if (player.listener != null) {
            player.listener.onPrepared(player);
        }
    }

}

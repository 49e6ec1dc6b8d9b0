/*
 * Runs playback messages on the given looper: 1 chooses the follow-up after a track completes, 2
 * releases the wake lock, 3 retries after a player error, and 4 drives a fade-in. Messages 1 and 2
 * come from PlayerCallback.onCompletion in that order, so the lock is released only after message
 * 1 is handled.
 */
package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 播放消息处理器
 *
 * 处理播放相关的消息：播放完成后的切歌、释放唤醒锁、
 * 出错后的重试以及逐步提高音量的淡入。
 */
class PlaybackMessageHandler extends Handler {
    /**
     * Fade-in volume kept across message 4 ticks; set to 0 when a fade starts and clamped to 1.0
     * when it ends.
     */
    float volume = 1.0F;
    final KugouPlaybackService service;

    public PlaybackMessageHandler(KugouPlaybackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Repeat mode 2 with play mode 1 goes back a track; when stopAfterCurrent is
                // set, completion is only broadcast and playing stops.
                if (service.repeatMode == 2
                        && service.playQueue.getPlayMode() == 1) {
                    service.playPrevious();
                } else if (!service.stopAfterCurrent) {
                    service.playNext(false);
                } else {
                    KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.music.playbackcomplete");
                    service.isPlaying = false;
                }
                break;
            case 2:
                service.wakeLock.release();
                break;
            case 3:
                // Message 3 arrives 2000 ms after a recoverable player error; if playback has
                // resumed it skips forward, otherwise it reopens the current song.
                if (service.isPlaybackActive()) {
                    service.playNext(true);
                } else {
                    service.openCurrentSong();
                    service.notificationHelper.showSongNotification(2);
                }
                break;
            case 4:
                // 淡入：从 0 开始每 10 毫秒增加 0.01 的音量，直到 1.0
                if (!service.isPlaybackActive()) {
                    volume = 0.0F;
                    if (service.mediaPlayer != null) {
                        service.mediaPlayer.setVolume(volume, volume);
                    }
                    // The first tick starts playback at zero volume, so later ticks find it active
                    // and take the raising branch.
                    service.play();
                    sendEmptyMessageDelayed(4, 10L);
                } else {
                    // Starting from 0, about 100 ticks of 0.01 reach 1.0, roughly one second at 10
                    // ms apart.
                    volume += 0.01F;
                    if (volume < 1.0F) {
                        sendEmptyMessageDelayed(4, 10L);
                    } else {
                        volume = 1.0F;
                    }
                    if (service.mediaPlayer != null) {
                        service.mediaPlayer.setVolume(volume, volume);
                    }
                }
                break;
        }
    }
}

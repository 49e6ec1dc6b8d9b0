/*
 * Receives media player events for the service and turns them into service state changes, handler
 * messages, broadcasts and statistics records. Completion and recoverable errors pass the
 * follow-up work to playHandler as messages 1, 2 and 3, so track changes and retries run on that
 * handler's looper. Buffering start and end toggle isBuffering and broadcast; start also records
 * statistics and can skip a network song that timed out. playFile loads a path through the
 * service, and onPrepared decides, for network playback, whether to play at once or first restore
 * a saved position.
 */
package com.zaltatro.framework.service;

import android.os.PowerManager;
import android.util.Log;

import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.BasePlayer;
import com.zaltatro.framework.player.PlayerListener;
import com.zaltatro.framework.service.entity.PlayErrorInfo;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ActionStatReport;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.tv.android.R;

/**
 * 播放器回调接口，处理播放状态变化事件。
 * <p>
 * 实现 PlayerListener 接口，监听媒体播放器的各种状态变化，
 * 包括播放完成、错误、缓冲状态等，并执行相应的处理逻辑。
 */
class PlayerCallback implements PlayerListener {
    final KugouPlaybackService service;

    PlayerCallback(KugouPlaybackService service) {
        this.service = service;
    }

    /**
     * 播放完成回调。
     * 更新播放状态、唤醒锁，并发送播放完成消息。
     *
     * @param player 基础播放器实例
     */
    @Override
    public void onCompletion(BasePlayer player) {
        service.useTotalDuration = true;
        KugouPlaybackService.playState = 5;
        // Message 1 (choose the next track) is queued before message 2 (release the lock) on the
        // same handler, so the wake lock covers the track change, with 600000 ms as an upper
        // bound.
        service.wakeLock.acquire(600000L);
        service.playHandler.sendEmptyMessage(1);
        service.playHandler.sendEmptyMessage(2);
        service.statisticsConfig.addCompletedPlayCount();
        if (service.getMusicType() == 1) {
            service.statisticsConfig.releaseAudio();
            BackgroundServiceManager.addStatistic(new ActionStatReport(
                    service, StatisticsEvent.CLICK_LISTENCHANEL));
        }
        service.isPreparing = true;
    }

    /**
     * 播放错误回调。
     * 根据错误类型进行相应的错误处理，可能重试播放或报告错误。
     *
     * @param player    基础播放器实例
     * @param errorType 错误类型代码
     * @param errorCode 错误码
     * @return 是否处理了该错误
     */
    @Override
    public boolean onError(BasePlayer player, int errorType, int errorCode) {
        PlayErrorInfo errorInfo;
        // Types 100 and 1 are treated as recoverable: they schedule message 3 after 2000 ms and
        // return true. Any other type only reports and shows an error and returns false.
        switch (errorType) {
            case 100:
            case 1:
                String tag = "FFMpegMediaPlayer";
                LogUtil.logDebug(tag, "errorListener");
                service.isMediaPrepared = false;
                service.mediaPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
                service.playHandler.sendMessageDelayed(service.playHandler.obtainMessage(3), 2000L);
                // Both branches report failure code 2 for the current song before showing the
                // error.
                KugouPlaybackService.reportPlayFailure(service, service.playQueue.getCurrentSong(), 2);
                errorInfo = new PlayErrorInfo();
                errorInfo.setMessage(service.getString(R.string.info_play_failure_mediaplayer_unknow_error));
                errorInfo.setErrorType(PlayErrorInfo.TYPE_MEDIAPLAYER_UNKNOWN_ERROR);
                KugouPlaybackService.showPlayError(service, errorInfo);
                return true;
            default:
                Log.d("FFMpegMediaPlayer", "Error: " + errorType + "," + errorCode);
                KugouPlaybackService.reportPlayFailure(service, service.playQueue.getCurrentSong(), 2);
                errorInfo = new PlayErrorInfo();
                errorInfo.setMessage(service.getString(R.string.info_play_failure_mediaplayer_error));
                errorInfo.setErrorType(PlayErrorInfo.TYPE_MEDIAPLAYER_ERROR);
                KugouPlaybackService.showPlayError(service, errorInfo);
                return false;
        }
    }

    /**
     * 快进完成回调。
     *
     * @param player 基础播放器实例
     */
    @Override
    public void onSeekComplete(BasePlayer player) {
    }

    /**
     * 缓冲进度更新回调。
     *
     * @param player   基础播放器实例
     * @param progress 缓冲进度
     */
    @Override
    public void onBufferingUpdate(BasePlayer player, int progress) {
    }

    /**
     * 曲目切换回调。
     *
     * @param path 曲目路径
     */
    @Override
    public void onExtNameDetected(String path) {
        KugouPlaybackService.updateCurrentExtName(service, path);
    }

    /**
     * 缓冲结束回调。
     * 清除缓冲标志并发送广播通知缓冲恢复播放。
     */
    @Override
    public void onBufferingEnd() {
        service.isBuffering = false;
        KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.buffering_resume_play");
    }

    /**
     * 缓冲开始回调。
     * 更新网络状态、发送广播、记录统计信息，并处理网络播放相关的超时逻辑。
     */
    @Override
    public void onBufferingStart() {
        service.isBuffering = true;
        KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.play_buffering");
        service.statisticsConfig.clearPlaylist();
        // pendingCount is a static counter on StatisticsUploadTask; only when this increment
        // brings it to exactly 1 does the record carry channel 2, the network type and the song
        // hash, otherwise blanks and channel 0 are sent.
        StatisticsUploadTask.pendingCount++;
        PlayRecordInfo recordInfo = new PlayRecordInfo();
        recordInfo.setPlayFlag(0);
        recordInfo.setErrorCode(0);
        if (StatisticsUploadTask.pendingCount == 1) {
            recordInfo.setChannel(2);
            recordInfo.setNetType(CommonUtils.getNetworkType(service.getApplicationContext()));
            recordInfo.setHash(service.getCurrentHashValue());
        } else {
            recordInfo.setNetType("");
            recordInfo.setHash("");
            recordInfo.setChannel(0);
        }
        // Every buffering start uploads an event 24 record, whichever branch filled it.
        recordInfo.setEventId(24);
        StatisticsHelper.start(new StatisticsUploadTask(service.getBaseContext(), recordInfo));
        service.hasBuffered = true;
        if (service.isNetPlay) {
            BackgroundServiceManager.cancelPlayDownloadAsync();
        }
        // A network song that buffers before it is prepared counts as a download timeout and goes
        // to showErrorAndSkip instead of waiting.
        if (service.isNetBufferedNotPrepared()) {
            PlayErrorInfo errorInfo = new PlayErrorInfo();
            errorInfo.setMessage(service.getString(R.string.info_play_failure_net_music_download_timeout));
            errorInfo.setErrorType(PlayErrorInfo.TYPE_NET_DOWNLOAD_TIMEOUT);
            KugouPlaybackService.showErrorAndSkip(service, errorInfo);
        }
    }

    /**
     * 切换到指定路径进行播放。
     * 设置中 isExitAppKey 为真时不做处理直接返回 true。
     *
     * @param path 待播放的文件路径
     * @return 媒体是否已准备好
     */
    @Override
    public boolean playFile(String path) {
        if (AppStateSettings.getInstance().isExitAppKey()) {
            return true;
        }
        String tag = "FFMpegMediaPlayer";
        LogUtil.logDebug(tag, "播放-->" + path);
        // isCaching is set before loading and cleared only when an exception is thrown, in which
        // case false is returned.
        service.isCaching = true;
        try {
            service.setDataSourceAndPlay(path);
            // The meta-changed and lyric broadcasts are suppressed while a lyric change is in
            // progress.
            if (!service.lyricAvatarManager.getLyricChanging()) {
                KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.music.metachanged");
                KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.music.musicservicecommand.auto_change_lyr");
            }
            // The result is isMediaPrepared after setDataSourceAndPlay, so it can be false even
            // without an exception.
            return service.isMediaPrepared;
        } catch (Exception e) {
            service.isCaching = false;
            return false;
        }
    }

    /**
     * 播放器准备完成回调。
     * 同步恢复播放位置和开始播放。
     *
     * @param player 准备完成的播放器实例
     */
    @Override
    public void onPrepared(BasePlayer player) {
        KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.music.asyncopencomplete");
        String tag = "FFMpegMediaPlayer";
        LogUtil.logInfo(tag, "onPrepared : " + service.isNetPlaying() + " / " +
                service.isLoadingMedia + " / " + service.isAutoSkip);
        // Only network playback is handled here; other playback gets just the asyncopencomplete
        // broadcast above.
        if (service.isNetPlaying()) {
            // Runs under queueSyncLock so the loading and skip flags and restoredPosition are read
            // and reset as one step against other holders of that lock.
            synchronized (service.queueSyncLock) {
                try {
                    // A plain prepare plays at once; a load or auto-skip goes through the position
                    // restore below.
                    if (!service.isLoadingMedia && !service.isAutoSkip) {
                        service.play();
                    } else {
                        service.isLoadingMedia = false;
                        if (service.restoredPosition != 0) {
                            // Clamps the restore point to the downloaded share of the duration:
                            // duration 200000, 1 MB of 4 MB downloaded gives 50000, so a saved
                            // 80000 becomes 50000; a negative result becomes 0.
                            int position = (int) (service.getDuration() * service.getDownloadedSize() / service.getTotalSize());
                            if (service.restoredPosition >= position) {
                                service.restoredPosition = position;
                            }
                            if (service.restoredPosition < 0) {
                                service.restoredPosition = 0;
                            }
                            service.seekTo(service.restoredPosition);
                            // Clearing restoredPosition after the seek makes the restore happen
                            // once.
                            service.restoredPosition = 0;
                        }
                        KugouPlaybackService.playState = 4;
                        KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.music.playstatechanged");
                        // Auto-skip always plays; a restore plays only on Wi-Fi with
                        // autoPlayOnRestore set, then marks autoPlayPending. Otherwise play is not
                        // called and the song waits at the restored position.
                        if (service.isAutoSkip) {
                            service.play();
                        } else if (CommonUtils.isWifiConnected(service.getApplicationContext())
                                && service.autoPlayOnRestore) {
                            service.play();
                            service.autoPlayPending = true;
                        }
                        service.isAutoSkip = false;
                    }
                } catch (Exception e) {
                    // Any exception in this block only clears isCaching; the broadcasts already
                    // sent are not undone.
                    service.isCaching = false;
                }
            }
        }
    }
}

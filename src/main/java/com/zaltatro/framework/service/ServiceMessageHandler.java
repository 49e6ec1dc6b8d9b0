/*
 * Runs service work off the calling thread on the looper it is given, switching on msg.what.
 * Senders must put the matching type in obj (a KGSong, a Boolean or a KGSong array) and any ints
 * in arg1 and arg2. Unknown what values, 6 among them, are ignored. Case 7 shares errorSkipCount
 * with the service to bound consecutive skips after errors.
 */
package com.zaltatro.framework.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.PositionDao;
import com.zaltatro.framework.player.PhoneAudioController;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.playrecord.DailyStatHelper;
import com.zaltatro.framework.statistics.tasks.Crash2Task;
import com.zaltatro.framework.statistics.tasks.PerformanceReporter;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务消息处理器
 *
 * 在后台 Looper 上处理服务的各种消息，包括记录播放历史、更新播放位置、
 * 缓存下一首、统计上报、出错后切歌、保存网络歌曲以及媒体按键注册等。
 */
class ServiceMessageHandler extends Handler {
    final KugouPlaybackService service;

    public ServiceMessageHandler(KugouPlaybackService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A null song adds nothing and sends no history refresh.
                KGSong song = (KGSong) msg.obj;
                if (song != null) {
                    PlaylistSongStore.addToDefaultPlaylist(song);
                    service.sendBroadcast(new Intent("com.zaltatro.android.refresh_history_num"));
                }
                break;
            case 2:
                // obj must be a Boolean here; a null would throw when unboxed.
                boolean isEnd = (Boolean) msg.obj;
                PositionDao.updatePosition(msg.arg1, msg.arg2);
                DailyStatHelper.updateDailyCount();
                if (isEnd) {
                    // Only on the first run after an upgrade, when an end is reported with arg2 of
                    // at least 60000, is performance report 4 sent; the flag is then cleared so
                    // later ends skip it.
                    if (service.statisticsConfig.isFirstRunAfterUpgrade() && msg.arg2 >= 60000) {
                        PerformanceReporter.report(
                                service.getApplicationContext(), 4, true);
                        service.statisticsConfig.setFirstRunAfterUpgrade(false);
                    }
                }
                break;
            case 3:
                service.cacheNextSong();
                break;
            case 4:
                service.reportPlayStats();
                break;
            case 5:
                AppStateSettings.getInstance().incrementPlayNum();
                break;
            case 7:
                KGSong currentSong = service.playQueue.getCurrentSong();
                KGSong failedSong = (KGSong) msg.obj;
                PlayRecordInfo recordInfo = new PlayRecordInfo();
                recordInfo.setPlayFlag(0);
                recordInfo.setErrorCode(0);
                recordInfo.setEventId(16);
                // The event 16 record is uploaded for every error message, even when the failed
                // song is no longer current.
                StatisticsHelper.start(new StatisticsUploadTask(service, recordInfo));
                // 只有出错的歌曲仍是当前歌曲时才继续切歌，连续出错达到 10 次后停止
                if (currentSong == null || failedSong == null ||
                        currentSong.getId() == failedSong.getId()) {
                    if (service.errorSkipCount >= 10) {
                        service.errorSkipCount = 0;
                        break;
                    }
                    service.errorSkipCount++;
                    // With a queue of 3 songs the counter goes 1 and 2 with skips, then 3 < 3
                    // fails and skipping stops. Later errors keep raising it until the check at 10
                    // resets it to 0.
                    if (service.errorSkipCount < service.getQueueSize()) {
                        // Recovery mode 3 restarts through playFromBeginning; every other mode
                        // moves to the next song without the forced flag.
                        if (service.errorRecoveryMode == 3) {
                            service.playFromBeginning();
                        } else {
                            service.playNext(false);
                        }
                    }
                }
                break;
            case 8:
                KGSong[] songs = (KGSong[]) msg.obj;
                // A null or empty array does nothing, not even the refresh broadcast.
                if (songs != null && songs.length > 0) {
                    // The library save takes a list copy of the array, while the playlist insert
                    // takes the array itself.
                    ArrayList<KGSong> songList = new ArrayList<>(songs.length);
                    for (int i = 0; i < songs.length; i++) {
                        songList.add(songs[i]);
                    }
                    LocalSongStore.saveSongsToLibrary(songList);
                    PlaylistSongStore.insertSongs(songs, 3L);
                    service.sendBroadcast(new Intent("com.zaltatro.android.refresh_netplay_num"));
                }
                break;
            case 9:
                // Registers the media button, then starts phone listening and registers the headset receiver of
                // phoneAudioController if present.
                PhoneAudioController.registerMediaButton(service);
                if (service.phoneAudioController != null) {
                    service.phoneAudioController.startPhoneListening();
                    service.phoneAudioController.registerHeadsetReceiver();
                }
                // Background state 1 starts a Crash2Task with code 1003 and the app use date. Any
                // other state is only set to 1, so a later message 9 will report.
                if (AppStateSettings.getInstance().getAppBackgroundState() == 1) {
                    StatisticsHelper.start(new Crash2Task(
                            service,
                            1003,
                            AppStateSettings.getInstance().getAppUseDate()));
                } else {
                    AppStateSettings.getInstance().setAppBackgroundState(1);
                }
                break;
            case 10:
                // Message 10 only starts the channel song adder; its work is not tracked here.
                service.channelSongAdder.start();
                break;
        }
    }
}

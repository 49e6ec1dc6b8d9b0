/*
 * Receives lyric download events for LyricAvatarManager and keeps its lyric fields in step.
 * onStart and onFailure clear the data, key and saved offset. onSuccess parses the file, hands the
 * result to LyricManager and PlayerBridge, restores the stored offset and starts the sync loop.
 * Each event ends in a broadcast: lyrstartload, lyrloadsuccess when the player is ready, or
 * lyrloadfail.
 */
package com.zaltatro.framework.service.handler;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.common.entity.DownloadOffsetRecord;
import com.zaltatro.framework.database.OffsetDao;
import com.zaltatro.framework.lyric.LyricDownloadListener;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

/**
 * 歌词下载回调
 *
 */
class LyricLoadCallback implements LyricDownloadListener {

    final LyricAvatarManager manager;

    LyricLoadCallback(LyricAvatarManager mgr) {
        manager = mgr;
    }

    @Override
    public void onStart() {
        manager.lyricData = null;
        manager.lyricLoaded = false;
        manager.lyricKey = null;
        manager.savedLyricOffset = 0;
        // The old lyric is released from both LyricManager and the player before the new download.
        LyricManager.getInstance().release();
        PlayerBridge.releaseLyric();
        manager.broadcastAction("com.zaltatro.android.music.lyrstartload");
    }

    @Override
    public void onSuccess(String filename) {
        // A null parse result leaves lyricLoaded false. savedLyricOffset keeps its previous value unless
        // an offset record exists for this file.
        manager.lyricData = manager.lyricParser.parse(filename);
        manager.lyricLoaded = manager.lyricData != null;
        if (manager.lyricLoaded) {
            LyricManager.getInstance().setLyricData(manager.lyricData);
            PlayerBridge.setLyric(manager.lyricData);
            manager.lyricKey = filename;
            DownloadOffsetRecord infoss = OffsetDao.findOffsetByPath(manager.lyricKey);
            if (infoss != null)
                manager.savedLyricOffset = infoss.getOffset();
            // Starts the 60 sync loop, which only runs while playing.
            manager.postAvatarUpdate();

            // Queues a statistics record with count 1 and type 39.
            PlayRecordInfo data = new PlayRecordInfo();
            data.setCount(1);
            data.setType(39);
            StatisticsHelper.start(new StatisticsUploadTask(manager.context, data));
        }

        if (manager.lyricLoaded) {
            StatisticsUploadTask.setEndTime(System.currentTimeMillis());
            PlayRecordInfo data = new PlayRecordInfo();
            // Duration is end minus the static start time, or 0 when no start was recorded; for
            // example, start 10000 and end 12500 give 2500. The int cast truncates very large
            // gaps. Both static times are then zeroed so the next load measures afresh.
            int mStatisticsTime = (StatisticsUploadTask.getStartTime() == 0) ? 0
                    : (int) (StatisticsUploadTask.getEndTime() - StatisticsUploadTask.getStartTime());
            data.setDuration(mStatisticsTime);
            data.setCount(1);
            data.setType(19);
            StatisticsHelper.start(new StatisticsUploadTask(manager.context, data));

            StatisticsUploadTask.setStartTime(0);
            StatisticsUploadTask.setEndTime(0);
        }

        // Sent whenever the player has prepared the song, even if parsing failed.
        if (ServiceUtil.isPlayerReady()) {
            manager.broadcastAction("com.zaltatro.android.music.lyrloadsuccess");
        }
    }

    @Override
    public void onFailure() {
        manager.lyricData = null;
        // Unlike onStart, a failure also clears lyricChanging.
        manager.lyricChanging = false;
        manager.lyricLoaded = false;
        manager.lyricKey = null;
        manager.savedLyricOffset = 0;
        manager.broadcastAction("com.zaltatro.android.music.lyrloadfail");
    }

}

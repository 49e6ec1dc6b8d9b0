package com.zaltatro.framework.service;

import android.graphics.Bitmap;

import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.traffic.TrafficMonitor;
import com.zaltatro.framework.traffic.TrafficType;

import java.util.List;

/**
 * Forwards each call to one collaborator of KugouBackgroundService. The collaborator fields are
 * dereferenced on every call, so they must be set before this binder is handed out.
 */
class BackgroundServiceBinder extends KugouBackgroundServiceStub {
    final KugouBackgroundService service;

    BackgroundServiceBinder(KugouBackgroundService service) {
        this.service = service;
    }

    @Override
    public void addStatisticRecord(String playUrl) {
        this.service.statisticsReporter.addRecord(playUrl);
    }

    @Override
    public void initStatistics() {
        this.service.statisticsReporter.initStatistics();
    }

    @Override
    public boolean isStatisticsTraceEnabled() {
        return this.service.statisticsReporter.isTraceEnabled();
    }

    @Override
    public boolean requestLyric(String playUrl, String path, IDownloadListener l) {
        return this.service.playbackController.requestLyric(playUrl, path, l);
    }

    @Override
    public boolean requestDownload(String url, String path, int quality, IDownloadListener l) {
        return this.service.playbackController.requestDownload(url, path, quality, l);
    }

    @Override
    public boolean startDownload(ParamsWrapper wrapper, IDownloadListener filter) {
        return this.service.playbackController.startPlayWithCallback(wrapper, filter);
    }

    @Override
    public boolean queueDownload(ParamsWrapper wrapper) {
        return this.service.playbackController.startPlayWith(wrapper);
    }

    @Override
    public void cancelDownload(String path) {
        this.service.playbackController.deleteFile(path);
    }

    @Override
    public void decrementPendingCount() {
        // Only tells SongDownloadManager that the pending count changed (false); playback is not
        // touched.
        SongDownloadManager.getInstance().onPendingCountChanged(false);
    }

    @Override
    public void removeDownloadTask(String path) {
        this.service.playbackController.setPath(path);
    }

    @Override
    public boolean isTaskStarted(String path) {
        return this.service.playbackController.isCached(path);
    }

    @Override
    public boolean isDownloaded(String path) {
        return this.service.playbackController.isDownloaded(path);
    }

    @Override
    public boolean isTaskPending(String path) {
        return this.service.playbackController.isDownloading(path);
    }

    @Override
    public DownloadFile findDownloadFile(String url) {
        return this.service.playbackController.findDownloadFile(url);
    }

    @Override
    public DownloadFile getDownloadFile(String params) {
        return this.service.playbackController.getDownloadFile(params);
    }

    @Override
    public ParamsWrapper findParams(String url) {
        return this.service.playbackController.findParams(url);
    }

    @Override
    public void removeEndedTasks(String path) {
        this.service.playbackController.setCoverPath(path);
    }

    @Override
    public int startNextPendingTask(IDownloadListener wrapper, int pos) {
        return this.service.playbackController.addCallback(wrapper, pos);
    }

    @Override
    public long getDownloadElapsedMs() {
        return this.service.playbackController.getDuration();
    }

    @Override
    public void removeCallback(IDownloadListener listener) {
        this.service.playbackController.removeCallback(listener);
    }

    @Override
    public void addListener(IDownloadListener listener) {
        this.service.playbackController.addListener(listener);
    }

    @Override
    public void onDownloadProgress(DownloadFile df, int progress, int totalProgress) {
        this.service.playbackController.onDownloadProgress(df, progress, totalProgress);
    }

    @Override
    public int getDownloadPercent(String url) {
        return this.service.playbackController.getErrorCode(url);
    }

    @Override
    public void replacePendingTask(ParamsWrapper wrapper) {
        this.service.playbackController.enqueue(wrapper);
    }

    @Override
    public void cacheSongUrls(KGSong[] songs) {
        this.service.dataFetcher.cacheSongUrls(songs);
    }

    @Override
    public void startSingerUpdate() {
        this.service.dataFetcher.startUpdate();
    }

    @Override
    public void onNetworkChanged(boolean shuffle) {
        this.service.playbackController.setShuffle(shuffle);
        // Flushes all traffic counters after the shuffle change.
        TrafficMonitor.getInstance().flushAll();
    }

    @Override
    public String downloadMv(String path, String songName, long duration, String id) {
        return this.service.playbackController.buildSongUrl(path, songName, duration, id);
    }

    @Override
    public void cleanMvCache(long ms) {
        this.service.playbackController.seek(ms);
    }

    @Override
    public long[] getMvDownloadProgress(String songName, String startPlay) {
        return this.service.playbackController.getSongIds(songName, startPlay);
    }

    @Override
    public String getMvCachedPath(String path, String playlistId) {
        return this.service.playbackController.getSongUrl(path, playlistId);
    }

    @Override
    public void cancelPreload() {
        this.service.playbackController.next();
    }

    @Override
    public void stopPlayDownload() {
        this.service.playbackController.previous();
    }

    @Override
    public int removePendingTasks(int id) {
        return this.service.playbackController.getTrackStatus(id);
    }

    @Override
    public void cancelPlayDownload() {
        this.service.playbackController.stop();
    }

    @Override
    public void removeItem(ParamsWrapper item) {
        this.service.playbackController.removeItem(item);
    }

    @Override
    public boolean containsItem(ParamsWrapper wrapper) {
        return this.service.playbackController.containsItem(wrapper);
    }

    @Override
    public void stopPlay() {
        this.service.playerManager.stopPlay();
    }

    @Override
    public void cancelPendingPlay() {
        this.service.playerManager.cancelPendingPlay();
    }

    @Override
    public void cancelPlayTask() {
        this.service.playerManager.cancelPlayTask();
    }

    @Override
    public void refreshDownloadList() {
        this.service.playerManager.retryPlayMusic();
    }

    @Override
    public void downloadSongByHash(String playlistId, String artist, String oldName, int duration) {
        this.service.playerManager.downloadSong(playlistId, artist, oldName, duration);
    }

    @Override
    public void playMusic(String songName, String language, String playUrl, String path, int duration,
            int id) {
        this.service.playerManager.playMusic(songName, language, playUrl, path, duration, id);
    }

    @Override
    public void queuePreloadTask(String path, String songName, String songName2, String startPlay, int fmType) {
        this.service.playerManager.queuePreloadTask(path, songName, songName2, startPlay, fmType);
    }

    @Override
    public void retryDownloadFile(DownloadFile df, boolean state) {
        this.service.playerManager.retryDownloadFile(df, state);
    }

    @Override
    public boolean downloadSong(KGSong song, String format, int quality, int bitrate, boolean available) {
        // Quality index: 0 low, 2 highest, 3 super, anything else high
        SongQuality level = SongQuality.QUALITY_HIGH;
        if (quality == 0) {
            level = SongQuality.QUALITY_LOW;
        } else if (quality == 2) {
            level = SongQuality.QUALITY_HIGHEST;
        } else if (quality == 3) {
            level = SongQuality.QUALITY_SUPER;
        }
        // The last argument is always null for single-song downloads.
        return this.service.playerManager.startDownloadTask(song, format, level, bitrate, available, null);
    }

    @Override
    public boolean downloadSongs(KGSong[] songs, String format, int quality) {
        // Same quality mapping as downloadSong; keep the two in step.
        SongQuality level = SongQuality.QUALITY_HIGH;
        if (quality == 0) {
            level = SongQuality.QUALITY_LOW;
        } else if (quality == 2) {
            level = SongQuality.QUALITY_HIGHEST;
        } else if (quality == 3) {
            level = SongQuality.QUALITY_SUPER;
        }
        this.service.playerManager.addDownloadTasks(songs, format, level);
        // Always returns false, whatever downloadSongs did.
        return false;
    }

    @Override
    public void cacheSongUrl(String songId, NetSongUrlInfo record) {
        this.service.playerManager.getUrlCache().putUrlInfo(songId, record);
    }

    @Override
    public void clearUrlCache() {
        this.service.playerManager.getUrlCache().clearAll();
    }

    @Override
    public void addSongsToUrlCache(KGSong[] songs) {
        this.service.playerManager.getUrlCache().addSongs(songs);
    }

    @Override
    public int getUrlCacheSongCount() {
        return this.service.playerManager.getUrlCache().getSongCount();
    }

    @Override
    public void clearCachedBitmap() {
        // Only clears the bitmap cached in AppStartup.
        AppStartup.clearCachedBitmap();
    }

    @Override
    public void saveSongsToFavorites(KGSong[] songs) {
        // Saves the songs into FAVORITE_DIR; nothing is removed here.
        SongDownloadManager.getInstance().saveSongs(songs, DirectoryPaths.FAVORITE_DIR);
    }

    @Override
    public Bitmap getCoverBitmap() {
        return AppStartup.getCachedBitmap();
    }

    @Override
    public void setPlaySuccessNotified(boolean mute) {
        this.service.playerManager.setPlaySuccessNotified(mute);
    }

    @Override
    public boolean isPlaySuccessNotified() {
        return this.service.playerManager.isPlaySuccessNotified();
    }

    @Override
    public long queryCachedSize(String songName, String url, int flag) {
        return this.service.initializer.queryCachedSize(songName, url, flag);
    }

    @Override
    public void setOption(int opt, boolean value) {
        this.service.statisticsReporter.configure(opt, value);
    }

    @Override
    public void stopOfflineTasks(KGSong[] songs, int pos, long startPlay) {
        // The pending-count notice is sent only when the controller reports true.
        if (this.service.playbackController.playSongsAt(songs, pos, startPlay)) {
            SongDownloadManager.getInstance().onPendingCountChanged(false);
        }
    }

    @Override
    public void pauseDownload(String path) {
        // Resumes the download for this path; no player source is set.
        SongDownloadManager.getInstance().resumeDownload(path);
    }

    @Override
    public String findTaskKeyByHash(String id) {
        return this.service.playbackController.getLyricText(id);
    }

    @Override
    public String[] getTaskKeys(int size) {
        return this.service.playbackController.getFileNames(size);
    }

    @Override
    public String[] getTaskPaths(int size) {
        return this.service.playbackController.getNames(size);
    }

    @Override
    public void addPendingOperations(List operations, String title) {
        // Queues the operations with a title; they take effect only when applyPendingOperations
        // runs, via applyPendingOperations.
        this.service.addPendingOperations(operations, title);
    }

    @Override
    public long[] applyPendingOperations(String path, String fileName) {
        return this.service.applyPendingOperations(path, fileName);
    }

    @Override
    public void quitService() {
        // Quits the service rather than seeking.
        this.service.quitService();
    }

    @Override
    public void logStatisticsEvent(String title) {
        // Ignored while the statistics reporter is not playing.
        if (this.service.statisticsReporter.isTraceEnabled()) {
            this.service.statisticsReporter.logEvent(title);
        }
    }

    @Override
    public void setChinaIpFlag(boolean mode) {
        this.service.dataFetcher.writeCheckFlag(mode);
    }

    @Override
    public boolean isChinaIpFlag() {
        return this.service.dataFetcher.readCheckFlag();
    }

    @Override
    public boolean isTransferring() {
        return this.service.pcTransferManager.isTransferring();
    }

    @Override
    public void startUsbTransfer() {
        this.service.pcTransferManager.startUsbTransfer();
    }

    @Override
    public void stopTransfer() {
        this.service.pcTransferManager.stopTransfer();
    }

    @Override
    public void startWirelessTransfer(String fileName, int length) {
        this.service.pcTransferManager.startWirelessTransfer(fileName, length);
    }

    @Override
    public void updateTransferNotification(int flag, boolean position) {
        this.service.pcTransferManager.updateProgressNotification(flag, position);
    }

    @Override
    public PcMusic[] getPcMusics() {
        return this.service.pcTransferManager.getAllMusic();
    }

    @Override
    public int getTransferProgress() {
        return this.service.pcTransferManager.getProgressPercent();
    }

    @Override
    public String getTransferMode() {
        return this.service.pcTransferManager.getTransferMode();
    }

    @Override
    public String getTransferServerAddress() {
        return this.service.pcTransferManager.getServerAddress();
    }

    @Override
    public int getTransferSuccessCount() {
        return this.service.pcTransferManager.getSuccessCount();
    }

    @Override
    public int getPendingDownloadCount() {
        return this.service.playbackController.getPlayMode();
    }

    @Override
    public void startTraffic(int index) {
        // The index is a TrafficType ordinal, so reordering that enum changes what callers'
        // numbers mean. Out-of-range values are silently ignored.
        TrafficType[] types = TrafficType.values();
        if (index >= 0 && index < types.length) {
            TrafficMonitor.getInstance().startTraffic(types[index]);
        }
    }

    @Override
    public void stopTraffic(int index, long pos) {
        TrafficType[] types = TrafficType.values();
        if (index >= 0 && index < types.length) {
            // Same ordinal rule as startTraffic; pos is passed on when stopping that traffic type.
            TrafficMonitor.getInstance().stopTraffic(types[index], pos);
        }
    }
}

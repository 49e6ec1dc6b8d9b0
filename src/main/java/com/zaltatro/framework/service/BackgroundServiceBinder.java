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
        return this.service.downloadService.requestLyric(playUrl, path, l);
    }

    @Override
    public boolean requestDownload(String url, String path, int quality, IDownloadListener l) {
        return this.service.downloadService.requestDownload(url, path, quality, l);
    }

    @Override
    public boolean startDownload(ParamsWrapper wrapper, IDownloadListener filter) {
        return this.service.downloadService.startPlayWithCallback(wrapper, filter);
    }

    @Override
    public boolean queueDownload(ParamsWrapper wrapper) {
        return this.service.downloadService.startPlayWith(wrapper);
    }

    @Override
    public void cancelDownload(String path) {
        this.service.downloadService.deleteFile(path);
    }

    @Override
    public void decrementPendingCount() {
        // Only tells SongDownloadManager that the pending count changed (false); playback is not
        // touched.
        SongDownloadManager.getInstance().onPendingCountChanged(false);
    }

    @Override
    public void removeDownloadTask(String path) {
        this.service.downloadService.setPath(path);
    }

    @Override
    public boolean isTaskStarted(String path) {
        return this.service.downloadService.isCached(path);
    }

    @Override
    public boolean isDownloaded(String path) {
        return this.service.downloadService.isDownloaded(path);
    }

    @Override
    public boolean isTaskPending(String path) {
        return this.service.downloadService.isDownloading(path);
    }

    @Override
    public DownloadFile findDownloadFile(String url) {
        return this.service.downloadService.findDownloadFile(url);
    }

    @Override
    public DownloadFile getDownloadFile(String params) {
        return this.service.downloadService.getDownloadFile(params);
    }

    @Override
    public ParamsWrapper findParams(String url) {
        return this.service.downloadService.findParams(url);
    }

    @Override
    public void removeEndedTasks(String path) {
        this.service.downloadService.setCoverPath(path);
    }

    @Override
    public int startNextPendingTask(IDownloadListener wrapper, int pos) {
        return this.service.downloadService.addCallback(wrapper, pos);
    }

    @Override
    public long getDownloadElapsedMs() {
        return this.service.downloadService.getDuration();
    }

    @Override
    public void removeCallback(IDownloadListener listener) {
        this.service.downloadService.removeCallback(listener);
    }

    @Override
    public void addListener(IDownloadListener listener) {
        this.service.downloadService.addListener(listener);
    }

    @Override
    public void onDownloadProgress(DownloadFile df, int progress, int totalProgress) {
        this.service.downloadService.onDownloadProgress(df, progress, totalProgress);
    }

    @Override
    public int getDownloadPercent(String url) {
        return this.service.downloadService.getErrorCode(url);
    }

    @Override
    public void replacePendingTask(ParamsWrapper wrapper) {
        this.service.downloadService.enqueue(wrapper);
    }

    @Override
    public void cacheSongUrls(KGSong[] songs) {
        this.service.ipCheckHelper.cacheSongUrls(songs);
    }

    @Override
    public void startSingerUpdate() {
        this.service.ipCheckHelper.startUpdate();
    }

    @Override
    public void onNetworkChanged(boolean shuffle) {
        this.service.downloadService.setShuffle(shuffle);
        // Flushes all traffic counters after the shuffle change.
        TrafficMonitor.getInstance().flushAll();
    }

    @Override
    public String downloadMv(String path, String songName, long duration, String id) {
        return this.service.downloadService.buildSongUrl(path, songName, duration, id);
    }

    @Override
    public void cleanMvCache(long ms) {
        this.service.downloadService.seek(ms);
    }

    @Override
    public long[] getMvDownloadProgress(String songName, String startPlay) {
        return this.service.downloadService.getSongIds(songName, startPlay);
    }

    @Override
    public String getMvCachedPath(String path, String playlistId) {
        return this.service.downloadService.getSongUrl(path, playlistId);
    }

    @Override
    public void cancelPreload() {
        this.service.downloadService.next();
    }

    @Override
    public void stopPlayDownload() {
        this.service.downloadService.previous();
    }

    @Override
    public int removePendingTasks(int id) {
        return this.service.downloadService.getTrackStatus(id);
    }

    @Override
    public void cancelPlayDownload() {
        this.service.downloadService.stop();
    }

    @Override
    public void removeItem(ParamsWrapper item) {
        this.service.downloadService.removeItem(item);
    }

    @Override
    public boolean containsItem(ParamsWrapper wrapper) {
        return this.service.downloadService.containsItem(wrapper);
    }

    @Override
    public void stopPlay() {
        this.service.songDownloadManager.stopPlay();
    }

    @Override
    public void cancelPendingPlay() {
        this.service.songDownloadManager.cancelPendingPlay();
    }

    @Override
    public void cancelPlayTask() {
        this.service.songDownloadManager.cancelPlayTask();
    }

    @Override
    public void refreshDownloadList() {
        this.service.songDownloadManager.retryPlayMusic();
    }

    @Override
    public void downloadSongByHash(String playlistId, String artist, String oldName, int duration) {
        this.service.songDownloadManager.downloadSong(playlistId, artist, oldName, duration);
    }

    @Override
    public void playMusic(String songName, String language, String playUrl, String path, int duration,
            int id) {
        this.service.songDownloadManager.playMusic(songName, language, playUrl, path, duration, id);
    }

    @Override
    public void queuePreloadTask(String path, String songName, String songName2, String startPlay, int fmType) {
        this.service.songDownloadManager.queuePreloadTask(path, songName, songName2, startPlay, fmType);
    }

    @Override
    public void retryDownloadFile(DownloadFile df, boolean state) {
        this.service.songDownloadManager.retryDownloadFile(df, state);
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
        return this.service.songDownloadManager.startDownloadTask(song, format, level, bitrate, available, null);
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
        this.service.songDownloadManager.addDownloadTasks(songs, format, level);
        // Always returns false, whatever downloadSongs did.
        return false;
    }

    @Override
    public void cacheSongUrl(String songId, NetSongUrlInfo record) {
        this.service.songDownloadManager.getUrlCache().putUrlInfo(songId, record);
    }

    @Override
    public void clearUrlCache() {
        this.service.songDownloadManager.getUrlCache().clearAll();
    }

    @Override
    public void addSongsToUrlCache(KGSong[] songs) {
        this.service.songDownloadManager.getUrlCache().addSongs(songs);
    }

    @Override
    public int getUrlCacheSongCount() {
        return this.service.songDownloadManager.getUrlCache().getSongCount();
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
        this.service.songDownloadManager.setPlaySuccessNotified(mute);
    }

    @Override
    public boolean isPlaySuccessNotified() {
        return this.service.songDownloadManager.isPlaySuccessNotified();
    }

    @Override
    public long queryCachedSize(String songName, String url, int flag) {
        return this.service.cacheIndex.queryCachedSize(songName, url, flag);
    }

    @Override
    public void setOption(int opt, boolean value) {
        this.service.statisticsReporter.configure(opt, value);
    }

    @Override
    public void stopOfflineTasks(KGSong[] songs, int pos, long startPlay) {
        // The pending-count notice is sent only when the controller reports true.
        if (this.service.downloadService.playSongsAt(songs, pos, startPlay)) {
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
        return this.service.downloadService.getLyricText(id);
    }

    @Override
    public String[] getTaskKeys(int size) {
        return this.service.downloadService.getFileNames(size);
    }

    @Override
    public String[] getTaskPaths(int size) {
        return this.service.downloadService.getNames(size);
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
        this.service.ipCheckHelper.writeCheckFlag(mode);
    }

    @Override
    public boolean isChinaIpFlag() {
        return this.service.ipCheckHelper.readCheckFlag();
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
        return this.service.downloadService.getPlayMode();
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

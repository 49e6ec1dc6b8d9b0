/*
 * Implements the background-service stub by forwarding each call, mostly unchanged, to a part of
 * the owning background service. Downloads go to downloadService, playing and song downloads to
 * songDownloadManager, URL caching and the check flag to ipCheckHelper, statistics to
 * statisticsReporter, and PC transfer to pcTransferManager. A few calls use singletons or static
 * helpers instead: SongDownloadManager.getInstance(), TrafficMonitor and AppStartup. The binder
 * keeps no state besides the service reference, so ordering and threading rules are those of the
 * delegates. Only two kinds of argument are converted here: quality indices become SongQuality
 * levels, and traffic indices become TrafficType constants.
 */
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

class BackgroundServiceBinder extends KugouBackgroundServiceStub {
    /**
     * The owning service; its component fields are read on every call rather than cached, so each
     * delegate must be set before a call that uses it arrives.
     */
    final KugouBackgroundService service;

    BackgroundServiceBinder(KugouBackgroundService service) {
        this.service = service;
    }

    @Override
    public void addStatisticRecord(String content) {
        // Records are passed on unconditionally; unlike logStatisticsEvent, no trace check is made
        // here, so any filtering is left to statisticsReporter.
        this.service.statisticsReporter.addRecord(content);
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
    public boolean requestLyric(String url, String path, IDownloadListener l) {
        return this.service.downloadService.requestLyric(url, path, l);
    }

    @Override
    public boolean requestDownload(String url, String path, int classId, IDownloadListener l) {
        return this.service.downloadService.requestDownload(url, path, classId, l);
    }

    @Override
    public boolean startDownload(ParamsWrapper params, IDownloadListener listener) {
        return this.service.downloadService.startDownload(params, listener);
    }

    @Override
    public boolean queueDownload(ParamsWrapper params) {
        return this.service.downloadService.queueDownload(params);
    }

    @Override
    public void cancelDownload(String key) {
        // Cancelling is mapped onto deleteFile of downloadService for this key; this binder has no
        // separate cancel call.
        this.service.downloadService.deleteFile(key);
    }

    @Override
    public void decrementPendingCount() {
        // Uses the SongDownloadManager singleton, not the service's songDownloadManager field, and
        // passes false, the same call stopOfflineTasks makes after downloadService reports stopped
        // tasks.
        SongDownloadManager.getInstance().onPendingCountChanged(false);
    }

    @Override
    public void removeDownloadTask(String key) {
        this.service.downloadService.removeDownloadTask(key);
    }

    @Override
    public boolean isTaskStarted(String key) {
        return this.service.downloadService.isTaskStarted(key);
    }

    @Override
    public boolean isDownloaded(String key) {
        return this.service.downloadService.isDownloaded(key);
    }

    @Override
    public boolean isTaskPending(String key) {
        return this.service.downloadService.isTaskPending(key);
    }

    @Override
    public DownloadFile findDownloadFile(String key) {
        return this.service.downloadService.findDownloadFile(key);
    }

    @Override
    public DownloadFile getDownloadFile(String key) {
        return this.service.downloadService.getDownloadFile(key);
    }

    @Override
    public ParamsWrapper findParams(String key) {
        return this.service.downloadService.findParams(key);
    }

    @Override
    public void removeEndedTasks(String hash) {
        this.service.downloadService.removeEndedTasks(hash);
    }

    @Override
    public int startNextPendingTask(IDownloadListener listener, int type) {
        return this.service.downloadService.startNextPendingTask(listener, type);
    }

    @Override
    public long getDownloadElapsedMs() {
        return this.service.downloadService.getDownloadElapsedMs();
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
    public int getDownloadPercent(String key) {
        return this.service.downloadService.getDownloadPercent(key);
    }

    @Override
    public void replacePendingTask(ParamsWrapper params) {
        this.service.downloadService.replacePendingTask(params);
    }

    @Override
    public void cacheSongUrls(KGSong[] songs) {
        // Song arrays reach two different objects in this binder: here ipCheckHelper, while
        // addSongsToUrlCache hands them to songDownloadManager's URL cache.
        this.service.ipCheckHelper.cacheSongUrls(songs);
    }

    @Override
    public void startSingerUpdate() {
        this.service.ipCheckHelper.startUpdate();
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // The connected flag is passed only to downloadService; the flush that follows runs for
        // both true and false.
        this.service.downloadService.onNetworkChanged(connected);
        // Flushes all traffic counters after the network change.
        TrafficMonitor.getInstance().flushAll();
    }

    @Override
    public String downloadMv(String hash, String guid, long fileSize, String fileName) {
        return this.service.downloadService.downloadMv(hash, guid, fileSize, fileName);
    }

    @Override
    public void cleanMvCache(long bytes) {
        this.service.downloadService.cleanMvCache(bytes);
    }

    @Override
    public long[] getMvDownloadProgress(String hash, String guid) {
        return this.service.downloadService.getMvDownloadProgress(hash, guid);
    }

    @Override
    public String getMvCachedPath(String hash, String guid) {
        return this.service.downloadService.getMvCachedPath(hash, guid);
    }

    @Override
    public void cancelPreload() {
        this.service.downloadService.cancelPreload();
    }

    @Override
    public void stopPlayDownload() {
        this.service.downloadService.stopPlayDownload();
    }

    @Override
    public int removePendingTasks(int type) {
        return this.service.downloadService.removePendingTasks(type);
    }

    @Override
    public void cancelPlayDownload() {
        this.service.downloadService.cancelPlayDownload();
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
        // The play-control calls below go to the service's songDownloadManager field, while
        // decrementPendingCount, saveSongsToFavorites and pauseDownload use the singleton instead.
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
    public void retryPlayMusic() {
        this.service.songDownloadManager.retryPlayMusic();
    }

    @Override
    public void downloadSongByHash(String title, String hash, String ext, int quality) {
        this.service.songDownloadManager.downloadSong(title, hash, ext, quality);
    }

    @Override
    public void playMusic(String title, String hash, String ext, String extra, int quality,
            int source) {
        this.service.songDownloadManager.playMusic(title, hash, ext, extra, quality, source);
    }

    @Override
    public void queuePreloadTask(String title, String songId, String ext, String token, int quality) {
        this.service.songDownloadManager.queuePreloadTask(title, songId, ext, token, quality);
    }

    @Override
    public void retryDownloadFile(DownloadFile file, boolean autoRetry) {
        this.service.songDownloadManager.retryDownloadFile(file, autoRetry);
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
        // Example: quality 1, or any value such as -1 or 7, keeps QUALITY_HIGH. The last argument
        // is always null on this path, and the boolean from startDownloadTask is returned
        // unchanged.
        return this.service.songDownloadManager.startDownloadTask(song, format, level, bitrate, available, null);
    }

    @Override
    public boolean downloadSongs(KGSong[] songs, String format, int quality) {
        // Same index-to-level mapping as downloadSong.
        SongQuality level = SongQuality.QUALITY_HIGH;
        if (quality == 0) {
            level = SongQuality.QUALITY_LOW;
        } else if (quality == 2) {
            level = SongQuality.QUALITY_HIGHEST;
        } else if (quality == 3) {
            level = SongQuality.QUALITY_SUPER;
        }
        this.service.songDownloadManager.addDownloadTasks(songs, format, level);
        // The result is false on every call; the outcome of addDownloadTasks is not reported back
        // through this method.
        return false;
    }

    @Override
    public void cacheSongUrl(String songId, NetSongUrlInfo record) {
        // cacheSongUrl, clearUrlCache, addSongsToUrlCache and getUrlCacheSongCount all work on the
        // object returned by getUrlCache(), which is looked up again on each call.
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
        // Both cover-bitmap calls go to static methods on AppStartup, not to the service, so they
        // do not depend on its fields.
        AppStartup.clearCachedBitmap();
    }

    @Override
    public void saveSongsToFavorites(KGSong[] songs) {
        // Saves into DirectoryPaths.FAVORITE_DIR.
        SongDownloadManager.getInstance().saveSongs(songs, DirectoryPaths.FAVORITE_DIR);
    }

    @Override
    public Bitmap getCoverBitmap() {
        return AppStartup.getCachedBitmap();
    }

    @Override
    public void setPlaySuccessNotified(boolean notified) {
        this.service.songDownloadManager.setPlaySuccessNotified(notified);
    }

    @Override
    public boolean isPlaySuccessNotified() {
        return this.service.songDownloadManager.isPlaySuccessNotified();
    }

    @Override
    public long queryCachedSize(String hash, String fmt, int bitrate) {
        // Size lookups go to the service's cacheIndex, keyed by hash, format and bitrate together.
        return this.service.cacheIndex.queryCachedSize(hash, fmt, bitrate);
    }

    @Override
    public void reportPerformance(int type, boolean increment) {
        // Forwarded as configure on statisticsReporter, with type and increment unchanged.
        this.service.statisticsReporter.configure(type, increment);
    }

    @Override
    public void stopOfflineTasks(KGSong[] songs, int pos, long startPlay) {
        // The pending count is changed only when downloadService returns true; a false result
        // leaves it alone.
        if (this.service.downloadService.stopOfflineTasks(songs, pos, startPlay)) {
            SongDownloadManager.getInstance().onPendingCountChanged(false);
        }
    }

    @Override
    public void pauseDownload(String key) {
        // Pauses the download of this task key (a running task is cancelled).
        SongDownloadManager.getInstance().pauseDownload(key);
    }

    @Override
    public String findTaskKeyByHash(String hash) {
        return this.service.downloadService.findTaskKeyByHash(hash);
    }

    @Override
    public String[] getTaskKeys(int state) {
        // The state code is passed through untranslated; getTaskPaths below takes the same code.
        return this.service.downloadService.getTaskKeys(state);
    }

    @Override
    public String[] getTaskPaths(int state) {
        return this.service.downloadService.getTaskPaths(state);
    }

    @Override
    public void addPendingOperations(List operations, String title) {
        // Queues the operations with a title; they take effect only when applyPendingOperations
        // runs, via applyPendingOperations.
        this.service.addPendingOperations(operations, title);
    }

    @Override
    public long[] applyPendingOperations(String path, String fileName) {
        // Returns the service's array unchanged; its length and meaning are set by the service.
        return this.service.applyPendingOperations(path, fileName);
    }

    @Override
    public void quitService() {
        this.service.quitService();
    }

    @Override
    public void logStatisticsEvent(String title) {
        // With tracing off, the event is dropped here and never reaches logEvent.
        if (this.service.statisticsReporter.isTraceEnabled()) {
            this.service.statisticsReporter.logEvent(title);
        }
    }

    @Override
    public void setChinaIpFlag(boolean chinaIpFlag) {
        // Writes through writeCheckFlag on ipCheckHelper; isChinaIpFlag reads through
        // readCheckFlag on the same helper.
        this.service.ipCheckHelper.writeCheckFlag(chinaIpFlag);
    }

    @Override
    public boolean isChinaIpFlag() {
        return this.service.ipCheckHelper.readCheckFlag();
    }

    @Override
    public boolean isTransferring() {
        // Each PC transfer call below goes to pcTransferManager, and the getters read their values
        // from it at call time.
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
    public void startWirelessTransfer(String host, int port) {
        this.service.pcTransferManager.startWirelessTransfer(host, port);
    }

    @Override
    public void updateTransferNotification(int progress, boolean finish) {
        // Maps to updateProgressNotification; progress and finish pass through unchanged.
        this.service.pcTransferManager.updateProgressNotification(progress, finish);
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
        return this.service.downloadService.getPendingDownloadCount();
    }

    @Override
    public void startTraffic(int index) {
        // index is a TrafficType ordinal and is used only when 0 <= index < values().length;
        // anything else is ignored without error. Example: index -1, or an index equal to the
        // number of constants, starts nothing.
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

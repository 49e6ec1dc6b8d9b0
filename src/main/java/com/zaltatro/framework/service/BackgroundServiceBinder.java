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
    public void playUrl(String playUrl) {
        this.service.statisticsReporter.addRecord(playUrl);
    }

    @Override
    public void play() {
        this.service.statisticsReporter.initStatistics();
    }

    @Override
    public boolean isPlaying() {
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
    public boolean startPlayWithCallback(ParamsWrapper wrapper, IDownloadListener filter) {
        return this.service.playbackController.startPlayWithCallback(wrapper, filter);
    }

    @Override
    public boolean startPlayWith(ParamsWrapper wrapper) {
        return this.service.playbackController.startPlayWith(wrapper);
    }

    @Override
    public void deleteFile(String path) {
        this.service.playbackController.deleteFile(path);
    }

    @Override
    public void skipForward() {
        // Only tells SongDownloadManager that the pending count changed (false); playback is not
        // touched.
        SongDownloadManager.getInstance().onPendingCountChanged(false);
    }

    @Override
    public void setPath(String path) {
        this.service.playbackController.setPath(path);
    }

    @Override
    public boolean isCached(String path) {
        return this.service.playbackController.isCached(path);
    }

    @Override
    public boolean isDownloaded(String path) {
        return this.service.playbackController.isDownloaded(path);
    }

    @Override
    public boolean isDownloading(String path) {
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
    public void setCoverPath(String path) {
        this.service.playbackController.setCoverPath(path);
    }

    @Override
    public int addCallback(IDownloadListener wrapper, int pos) {
        return this.service.playbackController.addCallback(wrapper, pos);
    }

    @Override
    public long getDuration() {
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
    public int getErrorCode(String url) {
        return this.service.playbackController.getErrorCode(url);
    }

    @Override
    public void enqueue(ParamsWrapper wrapper) {
        this.service.playbackController.enqueue(wrapper);
    }

    @Override
    public void playSongs(KGSong[] songs) {
        this.service.dataFetcher.cacheSongUrls(songs);
    }

    @Override
    public void pause() {
        this.service.dataFetcher.startUpdate();
    }

    @Override
    public void setShuffle(boolean shuffle) {
        this.service.playbackController.setShuffle(shuffle);
        // Flushes all traffic counters after the shuffle change.
        TrafficMonitor.getInstance().flushAll();
    }

    @Override
    public String buildSongUrl(String path, String songName, long duration, String id) {
        return this.service.playbackController.buildSongUrl(path, songName, duration, id);
    }

    @Override
    public void seek(long ms) {
        this.service.playbackController.seek(ms);
    }

    @Override
    public long[] getSongIds(String songName, String startPlay) {
        return this.service.playbackController.getSongIds(songName, startPlay);
    }

    @Override
    public String getSongUrl(String path, String playlistId) {
        return this.service.playbackController.getSongUrl(path, playlistId);
    }

    @Override
    public void next() {
        this.service.playbackController.next();
    }

    @Override
    public void previous() {
        this.service.playbackController.previous();
    }

    @Override
    public int getTrackStatus(int id) {
        return this.service.playbackController.getTrackStatus(id);
    }

    @Override
    public void stop() {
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
    public void release() {
        this.service.playerManager.stopPlay();
    }

    @Override
    public void clearQueue() {
        this.service.playerManager.cancelPendingPlay();
    }

    @Override
    public void refresh() {
        this.service.playerManager.cancelPlayTask();
    }

    @Override
    public void resume() {
        this.service.playerManager.retryPlayMusic();
    }

    @Override
    public void addToPlaylist(String playlistId, String artist, String oldName, int duration) {
        this.service.playerManager.downloadSong(playlistId, artist, oldName, duration);
    }

    @Override
    public void addSongDetail(String songName, String language, String playUrl, String path, int duration,
            int id) {
        this.service.playerManager.playMusic(songName, language, playUrl, path, duration, id);
    }

    @Override
    public void addSongInfo(String path, String songName, String songName2, String startPlay, int fmType) {
        this.service.playerManager.queuePreloadTask(path, songName, songName2, startPlay, fmType);
    }

    @Override
    public void setDownloadState(DownloadFile df, boolean state) {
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
    public void reset() {
        this.service.playerManager.getUrlCache().clearAll();
    }

    @Override
    public void insertSongs(KGSong[] songs) {
        this.service.playerManager.getUrlCache().addSongs(songs);
    }

    @Override
    public int getBufferPercent() {
        return this.service.playerManager.getUrlCache().getSongCount();
    }

    @Override
    public void save() {
        // Only clears the bitmap cached in AppStartup.
        AppStartup.clearCachedBitmap();
    }

    @Override
    public void removeSongs(KGSong[] songs) {
        // Saves the songs into FAVORITE_DIR; nothing is removed here.
        SongDownloadManager.getInstance().saveSongs(songs, DirectoryPaths.FAVORITE_DIR);
    }

    @Override
    public Bitmap getCoverBitmap() {
        return AppStartup.getCachedBitmap();
    }

    @Override
    public void setMute(boolean mute) {
        this.service.playerManager.setPlaySuccessNotified(mute);
    }

    @Override
    public boolean hasNext() {
        return this.service.playerManager.isPlaySuccessNotified();
    }

    @Override
    public long startDownloadTask(String songName, String url, int flag) {
        return this.service.initializer.queryCachedSize(songName, url, flag);
    }

    @Override
    public void setOption(int opt, boolean value) {
        this.service.statisticsReporter.configure(opt, value);
    }

    @Override
    public void playSongsAt(KGSong[] songs, int pos, long startPlay) {
        // The pending-count notice is sent only when the controller reports true.
        if (this.service.playbackController.playSongsAt(songs, pos, startPlay)) {
            SongDownloadManager.getInstance().onPendingCountChanged(false);
        }
    }

    @Override
    public void setDataSource(String path) {
        // Resumes the download for this path; no player source is set.
        SongDownloadManager.getInstance().resumeDownload(path);
    }

    @Override
    public String getLyricText(String id) {
        return this.service.playbackController.getLyricText(id);
    }

    @Override
    public String[] getFileNames(int size) {
        return this.service.playbackController.getFileNames(size);
    }

    @Override
    public String[] getNames(int size) {
        return this.service.playbackController.getNames(size);
    }

    @Override
    public void setPlaylist(List operations, String title) {
        // Queues the operations with a title; they take effect only when applyPendingOperations
        // runs, via getAlbumIds.
        this.service.addPendingOperations(operations, title);
    }

    @Override
    public long[] getAlbumIds(String path, String fileName) {
        return this.service.applyPendingOperations(path, fileName);
    }

    @Override
    public void skipBackward() {
        // Quits the service rather than seeking.
        this.service.quitService();
    }

    @Override
    public void removeSong(String title) {
        // Ignored while the statistics reporter is not playing.
        if (this.service.statisticsReporter.isTraceEnabled()) {
            this.service.statisticsReporter.logEvent(title);
        }
    }

    @Override
    public void setAutoNext(boolean mode) {
        this.service.dataFetcher.writeCheckFlag(mode);
    }

    @Override
    public boolean isRepeating() {
        return this.service.dataFetcher.readCheckFlag();
    }

    @Override
    public boolean isShuffling() {
        return this.service.pcTransferManager.isTransferring();
    }

    @Override
    public void lockScreen() {
        this.service.pcTransferManager.startUsbTransfer();
    }

    @Override
    public void unlockScreen() {
        this.service.pcTransferManager.stopTransfer();
    }

    @Override
    public void setQuality(String fileName, int length) {
        this.service.pcTransferManager.startWirelessTransfer(fileName, length);
    }

    @Override
    public void setRepeat(int flag, boolean position) {
        this.service.pcTransferManager.updateProgressNotification(flag, position);
    }

    @Override
    public PcMusic[] getPcMusics() {
        return this.service.pcTransferManager.getAllMusic();
    }

    @Override
    public int getPlayedCount() {
        return this.service.pcTransferManager.getProgressPercent();
    }

    @Override
    public String getCurrentTitle() {
        return this.service.pcTransferManager.getTransferMode();
    }

    @Override
    public String getCurrentArtist() {
        return this.service.pcTransferManager.getServerAddress();
    }

    @Override
    public int getVolume() {
        return this.service.pcTransferManager.getSuccessCount();
    }

    @Override
    public int getPlayMode() {
        return this.service.playbackController.getPlayMode();
    }

    @Override
    public void setIndex(int index) {
        // The index is a TrafficType ordinal, so reordering that enum changes what callers'
        // numbers mean. Out-of-range values are silently ignored.
        TrafficType[] types = TrafficType.values();
        if (index >= 0 && index < types.length) {
            TrafficMonitor.getInstance().startTraffic(types[index]);
        }
    }

    @Override
    public void seekTo(int index, long pos) {
        TrafficType[] types = TrafficType.values();
        if (index >= 0 && index < types.length) {
            // Same ordinal rule as setIndex; pos is passed on when stopping that traffic type.
            TrafficMonitor.getInstance().stopTraffic(types[index], pos);
        }
    }
}

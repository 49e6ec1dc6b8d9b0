/*
 * Declares a set of service methods with no behavior of its own, for an implementation that may
 * live in another process. Extending IInterface obliges each implementation to provide asBinder,
 * the binder through which calls travel. Because every method declares RemoteException, each call
 * site must handle it even when the implementation is local. Several methods pair up by name and
 * type, such as setChinaIpFlag with isChinaIpFlag, setPlaySuccessNotified with
 * isPlaySuccessNotified, addListener with removeCallback, and startTraffic with stopTraffic.
 */
package com.zaltatro.framework.service;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.download.DownloadFile;

import java.util.List;

/**
 * Download, statistics, PC transfer and cache operations offered by KugouBackgroundService. An
 * implementation may sit in another process, so every method declares RemoteException. A dead or
 * unreachable remote side shows up as that exception, not as a return value.
 */
public interface IPlaybackService extends IInterface {
    /**
     * Takes an int index, as getTaskPaths, removePendingTasks and startTraffic do. Nothing in this
     * declaration fixes the index range, so valid values are set by the implementation.
     */
    String[] getTaskKeys(int index) throws RemoteException;

    String[] getTaskPaths(int index) throws RemoteException;

    int removePendingTasks(int index) throws RemoteException;

    void onDownloadProgress(DownloadFile downloadFile, int progress, int total) throws RemoteException;

    void retryDownloadFile(DownloadFile downloadFile, boolean state) throws RemoteException;

    /**
     * Takes the same IDownloadListener type as addListener. In this interface removeCallback is
     * the only method that takes a listener back out.
     */
    int startNextPendingTask(IDownloadListener listener, int type) throws RemoteException;

    /**
     * The listener registered here stays until removeCallback takes it out. startDownload,
     * requestDownload, requestLyric and startNextPendingTask instead take a listener as an
     * argument of each call.
     */
    void addListener(IDownloadListener listener) throws RemoteException;

    void playMusic(String first, String second, String third, String fourth, int type, int flag) throws RemoteException;

    void queuePreloadTask(String first, String second, String third, String fourth, int type) throws RemoteException;

    void downloadSongByHash(String first, String second, String third, int type) throws RemoteException;

    void cacheSongUrl(String key, NetSongUrlInfo netSongUrlInfo) throws RemoteException;

    void cancelPendingPlay() throws RemoteException;

    boolean containsItem(ParamsWrapper paramsWrapper) throws RemoteException;

    void cancelDownload(String path) throws RemoteException;

    DownloadFile findDownloadFile(String key) throws RemoteException;

    ParamsWrapper findParams(String key) throws RemoteException;

    void addSongsToUrlCache(KGSong[] songs) throws RemoteException;

    void cacheSongUrls(KGSong[] songs) throws RemoteException;

    boolean isTaskStarted(String key) throws RemoteException;

    boolean isDownloaded(String key) throws RemoteException;

    boolean isTaskPending(String key) throws RemoteException;

    void startUsbTransfer() throws RemoteException;

    boolean requestDownload(String first, String second, int type, IDownloadListener listener) throws RemoteException;

    void clearCachedBitmap() throws RemoteException;

    void stopTransfer() throws RemoteException;

    /**
     * Returns a String, whereas downloadSong, downloadSongs, queueDownload and startDownload
     * return a boolean.
     */
    String downloadMv(String first, String second, long value, String third) throws RemoteException;

    void removeDownloadTask(String key) throws RemoteException;

    void replacePendingTask(ParamsWrapper paramsWrapper) throws RemoteException;

    int getDownloadPercent(String key) throws RemoteException;

    DownloadFile getDownloadFile(String key) throws RemoteException;

    int getTransferSuccessCount() throws RemoteException;

    PcMusic[] getPcMusics() throws RemoteException;

    int getTransferProgress() throws RemoteException;

    String getTransferMode() throws RemoteException;

    String getTransferServerAddress() throws RemoteException;

    void startTraffic(int index) throws RemoteException;

    void quitService() throws RemoteException;

    void decrementPendingCount() throws RemoteException;

    long queryCachedSize(String first, String second, int type) throws RemoteException;

    String findTaskKeyByHash(String key) throws RemoteException;

    void stopOfflineTasks(KGSong[] songs, int index, long position) throws RemoteException;

    Bitmap getCoverBitmap() throws RemoteException;

    long getDownloadElapsedMs() throws RemoteException;

    int getPendingDownloadCount() throws RemoteException;

    void addStatisticRecord(String url) throws RemoteException;

    boolean isChinaIpFlag() throws RemoteException;

    boolean isTransferring() throws RemoteException;

    void removeCallback(IDownloadListener listener) throws RemoteException;

    void removeItem(ParamsWrapper paramsWrapper) throws RemoteException;

    void logStatisticsEvent(String key) throws RemoteException;

    void saveSongsToFavorites(KGSong[] songs) throws RemoteException;

    boolean downloadSong(KGSong song, String key, int type, int quality, boolean flag) throws RemoteException;

    boolean queueDownload(ParamsWrapper paramsWrapper) throws RemoteException;

    boolean startDownload(ParamsWrapper paramsWrapper, IDownloadListener listener) throws RemoteException;

    void initStatistics() throws RemoteException;

    void startSingerUpdate() throws RemoteException;

    boolean requestLyric(String first, String second, IDownloadListener listener) throws RemoteException;

    void clearUrlCache() throws RemoteException;

    void retryPlayMusic() throws RemoteException;

    void pauseDownload(String path) throws RemoteException;

    void updateTransferNotification(int mode, boolean enabled) throws RemoteException;

    void removeEndedTasks(String path) throws RemoteException;

    void setChinaIpFlag(boolean enabled) throws RemoteException;

    void setPlaySuccessNotified(boolean enabled) throws RemoteException;

    void reportPerformance(int type, boolean increment) throws RemoteException;

    /**
     * The List parameter is a raw type, so the compiler checks no element type; the caller and the
     * implementation must agree on what the list holds.
     */
    void addPendingOperations(List list, String name) throws RemoteException;

    void startWirelessTransfer(String key, int quality) throws RemoteException;

    void onNetworkChanged(boolean enabled) throws RemoteException;

    void cancelPlayDownload() throws RemoteException;

    void cancelPreload() throws RemoteException;

    void stopPlayDownload() throws RemoteException;

    void cancelPlayTask() throws RemoteException;

    void stopPlay() throws RemoteException;

    /**
     * Takes only a position. stopTraffic below also takes an index alongside the position.
     */
    void cleanMvCache(long position) throws RemoteException;

    /**
     * Takes the same kind of int index as startTraffic, plus a long position.
     */
    void stopTraffic(int index, long position) throws RemoteException;

    boolean downloadSongs(KGSong[] songs, String key, int type) throws RemoteException;

    /**
     * Takes the same two String parameters as getMvDownloadProgress and getMvCachedPath. The
     * length of the returned long array is not fixed by this declaration, so callers should check
     * it before indexing.
     */
    long[] applyPendingOperations(String first, String second) throws RemoteException;

    long[] getMvDownloadProgress(String first, String second) throws RemoteException;

    int getUrlCacheSongCount() throws RemoteException;

    String getMvCachedPath(String first, String second) throws RemoteException;

    /**
     * Boolean counterpart of setPlaySuccessNotified above, matching it in name and type.
     */
    boolean isPlaySuccessNotified() throws RemoteException;

    boolean isStatisticsTraceEnabled() throws RemoteException;
}

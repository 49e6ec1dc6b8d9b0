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
 * Playback, queue, download and lyric operations offered by the playback service. An
 * implementation may sit in another process, so every method declares RemoteException. A dead or
 * unreachable remote side shows up as that exception, not as a return value.
 */
public interface IPlaybackService extends IInterface {
    String[] getFileNames(int index) throws RemoteException;

    String[] getNames(int index) throws RemoteException;

    int getTrackStatus(int index) throws RemoteException;

    void onDownloadProgress(DownloadFile downloadFile, int progress, int total) throws RemoteException;

    void setDownloadState(DownloadFile downloadFile, boolean state) throws RemoteException;

    /**
     * Takes the same IDownloadListener type as addListener. In this interface removeCallback is
     * the only method that takes a listener back out.
     */
    int addCallback(IDownloadListener listener, int type) throws RemoteException;

    void addListener(IDownloadListener listener) throws RemoteException;

    /**
     * The four strings are positional only. Callers must pass them in the order the implementation
     * expects, since nothing here checks them.
     */
    void addSongDetail(String first, String second, String third, String fourth, int type, int flag) throws RemoteException;

    void addSongInfo(String first, String second, String third, String fourth, int type) throws RemoteException;

    void addToPlaylist(String first, String second, String third, int type) throws RemoteException;

    void cacheSongUrl(String key, NetSongUrlInfo netSongUrlInfo) throws RemoteException;

    void clearQueue() throws RemoteException;

    boolean containsItem(ParamsWrapper paramsWrapper) throws RemoteException;

    void deleteFile(String path) throws RemoteException;

    DownloadFile findDownloadFile(String key) throws RemoteException;

    ParamsWrapper findParams(String key) throws RemoteException;

    void insertSongs(KGSong[] songs) throws RemoteException;

    void playSongs(KGSong[] songs) throws RemoteException;

    boolean isCached(String key) throws RemoteException;

    boolean isDownloaded(String key) throws RemoteException;

    boolean isDownloading(String key) throws RemoteException;

    void lockScreen() throws RemoteException;

    boolean requestDownload(String first, String second, int type, IDownloadListener listener) throws RemoteException;

    void save() throws RemoteException;

    void unlockScreen() throws RemoteException;

    String buildSongUrl(String first, String second, long value, String third) throws RemoteException;

    void setPath(String key) throws RemoteException;

    void enqueue(ParamsWrapper paramsWrapper) throws RemoteException;

    int getErrorCode(String key) throws RemoteException;

    DownloadFile getDownloadFile(String key) throws RemoteException;

    int getVolume() throws RemoteException;

    PcMusic[] getPcMusics() throws RemoteException;

    int getPlayedCount() throws RemoteException;

    String getCurrentTitle() throws RemoteException;

    String getCurrentArtist() throws RemoteException;

    void setIndex(int index) throws RemoteException;

    void skipBackward() throws RemoteException;

    void skipForward() throws RemoteException;

    long startDownloadTask(String first, String second, int type) throws RemoteException;

    String getLyricText(String key) throws RemoteException;

    void playSongsAt(KGSong[] songs, int index, long position) throws RemoteException;

    Bitmap getCoverBitmap() throws RemoteException;

    long getDuration() throws RemoteException;

    int getPlayMode() throws RemoteException;

    void playUrl(String url) throws RemoteException;

    boolean isRepeating() throws RemoteException;

    boolean isShuffling() throws RemoteException;

    void removeCallback(IDownloadListener listener) throws RemoteException;

    void removeItem(ParamsWrapper paramsWrapper) throws RemoteException;

    void removeSong(String key) throws RemoteException;

    void removeSongs(KGSong[] songs) throws RemoteException;

    boolean downloadSong(KGSong song, String key, int type, int quality, boolean flag) throws RemoteException;

    boolean startPlayWith(ParamsWrapper paramsWrapper) throws RemoteException;

    boolean startPlayWithCallback(ParamsWrapper paramsWrapper, IDownloadListener listener) throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    boolean requestLyric(String first, String second, IDownloadListener listener) throws RemoteException;

    void reset() throws RemoteException;

    void resume() throws RemoteException;

    void setDataSource(String path) throws RemoteException;

    void setRepeat(int mode, boolean enabled) throws RemoteException;

    void setCoverPath(String path) throws RemoteException;

    void setAutoNext(boolean enabled) throws RemoteException;

    void setMute(boolean enabled) throws RemoteException;

    void setOption(int option, boolean enabled) throws RemoteException;

    /**
     * The List is untyped, so nothing at compile time limits what element types callers can put in
     * it.
     */
    void setPlaylist(List list, String name) throws RemoteException;

    void setQuality(String key, int quality) throws RemoteException;

    void setShuffle(boolean enabled) throws RemoteException;

    void stop() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void refresh() throws RemoteException;

    void release() throws RemoteException;

    /**
     * Takes only a position. seekTo below also takes an index alongside the position.
     */
    void seek(long position) throws RemoteException;

    void seekTo(int index, long position) throws RemoteException;

    boolean downloadSongs(KGSong[] songs, String key, int type) throws RemoteException;

    long[] getAlbumIds(String first, String second) throws RemoteException;

    long[] getSongIds(String first, String second) throws RemoteException;

    int getBufferPercent() throws RemoteException;

    String getSongUrl(String first, String second) throws RemoteException;

    boolean hasNext() throws RemoteException;

    boolean isPlaying() throws RemoteException;
}

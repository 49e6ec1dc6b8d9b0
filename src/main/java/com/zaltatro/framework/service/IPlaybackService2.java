package com.zaltatro.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.service.entity.PlayErrorInfo;

/**
 * Binder-facing playback interface. Every method declares RemoteException, so callers must expect
 * any call, even a plain getter, to fail when the service process is gone. NetworkDownloadStrategy
 * catches such failures and falls back to a default. Argument and return types that cross a
 * process boundary must be writable to a Parcel.
 */
public interface IPlaybackService2 extends IInterface {

    int getCurrentIndex() throws RemoteException;

    void stopPlayback() throws RemoteException;

    /**
     * NetworkDownloadStrategy.getCompletedCount reads this together with isAvailable(). Playing
     * while not available yields 1, anything else yields 3, so changing what either reports shifts
     * that download setting.
     */
    boolean isPlaying() throws RemoteException;

    boolean isPreparing() throws RemoteException;

    long getCurrentSongId() throws RemoteException;

    long getQueueSongId() throws RemoteException;

    String getSongHash() throws RemoteException;

    int getBitrate() throws RemoteException;

    boolean isLocal() throws RemoteException;

    boolean isOnline() throws RemoteException;

    String getFileName() throws RemoteException;

    int getQueueSize() throws RemoteException;

    boolean isStopped() throws RemoteException;

    int getSongCount() throws RemoteException;

    /**
     * getPlaylistSongs, getSongs and getSongsRange return arrays. A caller that pairs getQueueSize
     * or getSongCount with one of them makes two separate calls and can see two different queue
     * lengths.
     */
    KGSong[] getPlaylistSongs() throws RemoteException;

    /**
     * Read together with isPlaying() in NetworkDownloadStrategy.getCompletedCount.
     */
    boolean isAvailable() throws RemoteException;

    void savePlaylist() throws RemoteException;

    String getAlbumId() throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean isSeekable() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void clearQueue() throws RemoteException;

    void resume() throws RemoteException;

    void release() throws RemoteException;

    int getPlayState() throws RemoteException;

    /**
     * The bounds here are long, while getSongsRange and countSongsInRange take int bounds. Callers
     * passing queue positions must not mix the two.
     */
    int removeRange(long from, long to) throws RemoteException;

    /**
     * Returns int, while addToPlaylist and addSongInfo return long for path-based additions. Keep
     * the result types apart when storing them.
     */
    int addSong(String path, boolean append, boolean play) throws RemoteException;

    int deleteSongs(long[] ids) throws RemoteException;

    int deleteFiles(String[] paths) throws RemoteException;

    long addToPlaylist(String path, boolean play) throws RemoteException;

    long addSongInfo(String path, boolean play, String title, String artist, int duration) throws RemoteException;

    void setPlayIndex(int index) throws RemoteException;

    void playAt(int index, boolean forward) throws RemoteException;

    void setSongTitle(long id, String title) throws RemoteException;

    void setSongInfo(long id, String artist, String album) throws RemoteException;

    void playChannel(Channel channel) throws RemoteException;

    void setListener(PlaybackServiceCallback listener) throws RemoteException;

    void reportPlayError(PlayErrorInfo info) throws RemoteException;

    void setRepeat(boolean repeat) throws RemoteException;

    void setSongOrder(int[] order) throws RemoteException;

    void playSongs(KGSong[] songs, int index, boolean play) throws RemoteException;

    void addSongs(KGSong[] songs, boolean play) throws RemoteException;

    boolean playMv(MV mv) throws RemoteException;

    boolean playPath(String path) throws RemoteException;

    KGSong[] getSongsRange(int from, int to) throws RemoteException;

    boolean isFavorite() throws RemoteException;

    void toggleFavorite() throws RemoteException;

    void reloadQueue() throws RemoteException;

    void updateRecord() throws RemoteException;

    long getPlayTime() throws RemoteException;

    MusicPlaybackService getPlayRecord() throws RemoteException;

    void clearCache() throws RemoteException;

    int getRepeatMode() throws RemoteException;

    String getLyricsName() throws RemoteException;

    int getVolume() throws RemoteException;

    String getUrl() throws RemoteException;

    KGSong getCurrentSong() throws RemoteException;

    void refreshPlaylist() throws RemoteException;

    int getBufferState() throws RemoteException;

    void lockScreen() throws RemoteException;

    int getErrorCount() throws RemoteException;

    boolean isShuffle() throws RemoteException;

    SpecialFileInfo[] getSpecialFiles() throws RemoteException;

    void toggleShuffle() throws RemoteException;

    void toggleRepeat() throws RemoteException;

    Channel getCurrentChannel() throws RemoteException;

    boolean isCached() throws RemoteException;

    void updateCache() throws RemoteException;

    void enableEqualizer() throws RemoteException;

    void disableEqualizer() throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    void startRecording() throws RemoteException;

    void stopRecording() throws RemoteException;

    void fadeOut() throws RemoteException;

    void fadeIn() throws RemoteException;

    int getBufferSize() throws RemoteException;

    int getDownloadedSize() throws RemoteException;

    boolean isBuffering() throws RemoteException;

    int getTrackCount() throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean isRepeat() throws RemoteException;

    int getSampleRate() throws RemoteException;

    boolean isEqualizerEnabled() throws RemoteException;

    void cyclePlayMode() throws RemoteException;

    void saveState() throws RemoteException;

    boolean isSeeking() throws RemoteException;

    boolean isPrepared() throws RemoteException;

    long getBufferedPosition() throws RemoteException;

    long getFileSize() throws RemoteException;

    boolean isDownloaded() throws RemoteException;

    boolean isOffline() throws RemoteException;

    String getQuality() throws RemoteException;

    boolean isVip() throws RemoteException;

    String getSourceName() throws RemoteException;

    long getTotalSize() throws RemoteException;

    String getSongInfo() throws RemoteException;

    void clearPlayState() throws RemoteException;

    void moveSong(int from, int to) throws RemoteException;

    void setBufferPosition(long position) throws RemoteException;

    void setPlaylistName(String name) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void insertSongs(KGSong[] songs, boolean play) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean hasSongAt(int index) throws RemoteException;

    void pauseIfPlaying() throws RemoteException;

    void resumeIfPaused() throws RemoteException;

    boolean isEqualizerOn() throws RemoteException;

    boolean isNetworkAvailable() throws RemoteException;

    void fastForward() throws RemoteException;

    void rewind() throws RemoteException;

    void showNotification() throws RemoteException;

    boolean isSkipping() throws RemoteException;

    boolean isBlocked() throws RemoteException;

    int countSongsInRange(int from, int to) throws RemoteException;

    AudioInfo getAudioInfo(String path) throws RemoteException;

    void notifyChange() throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    void saveQueue(boolean full) throws RemoteException;

    void addToQueue(KGSong[] songs, boolean play) throws RemoteException;

    KGSong getSongByPath(String path) throws RemoteException;

    void clearPlaylist() throws RemoteException;

    void setSleepTimer(int minutes) throws RemoteException;

    void setAutoNext(boolean auto) throws RemoteException;

    void cancelTimer() throws RemoteException;

    void setPlaySpeed(int speed) throws RemoteException;

    void setSource(String source) throws RemoteException;

    void setShuffleMode(boolean shuffle) throws RemoteException;

    void rewindPlayer() throws RemoteException;

    void setEqPreset(int preset) throws RemoteException;

    void setCoverPath(String path) throws RemoteException;

    void setNotify(boolean notify) throws RemoteException;

    int getIndexByPath(String path) throws RemoteException;

    void resumePlayback() throws RemoteException;

    void setLoopCount(int count) throws RemoteException;

    void setPlayOnce(boolean once) throws RemoteException;

    void stopAll() throws RemoteException;

    void setBand(int band) throws RemoteException;

    void setLockScreen(boolean lock) throws RemoteException;

    long getBufferDuration() throws RemoteException;

    void setSpeed(int speed) throws RemoteException;

    void setFavorite(boolean favorite) throws RemoteException;

    long getFileLength() throws RemoteException;

    void setEqualizerGain(int gain) throws RemoteException;

    void setOnline(boolean online) throws RemoteException;

    long getSeekPosition() throws RemoteException;

    void setAudioSession(int sessionId) throws RemoteException;

    void pausePlay() throws RemoteException;

    void setPlayModeValue(int mode) throws RemoteException;

    void flushCache() throws RemoteException;

    String getTitle() throws RemoteException;

    String getArtist() throws RemoteException;

    String getAlbum() throws RemoteException;

    String getLyricPath() throws RemoteException;

    String getCoverPath() throws RemoteException;

    long getDuration() throws RemoteException;

    String getFilePath() throws RemoteException;

    String getHash() throws RemoteException;

    long getDownloadSize() throws RemoteException;

    KGSong[] getSongs() throws RemoteException;

    String getSongTitle() throws RemoteException;

    long getPosition() throws RemoteException;

    /**
     * getPlayMode, getRepeatMode, isShuffle and isRepeat are separate calls. A remote caller
     * reading several of them gets no consistent snapshot, because state may change between calls.
     */
    int getPlayMode() throws RemoteException;
}

/*
 * Declares the playback service's remote contract as 165 methods, grouped by their signatures. The
 * groups cover building and editing a queue of KGSong arrays, transport control and position
 * queries, getters for the current track, network buffering and size figures, audio effect
 * setters, lyric offset and display flags, MV playback, local file scanning and radio channels.
 * The interface holds no state or behaviour, so any rule about call order lives in whatever
 * implementation backs it. Because each declaration's position fixes its transaction code, the
 * order of this file is part of the contract.
 */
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
 * process boundary must be writable to a Parcel. The methods stand in the order of their
 * transaction codes (PlaybackServiceStub, PlaybackServiceProxy): the first is code 1.
 */
public interface IKugouPlaybackService extends IInterface {

    /**
     * Under the ordering rule above, this is code 1 and the k-th declaration is code k. Inserting,
     * deleting or moving any declaration renumbers every method after it, so the stub and proxy
     * must change with it. Appending at the end leaves existing codes intact.
     */
    void setListener(PlaybackRemote rb) throws RemoteException;

    /**
     * The array, the index and the flag all cross the process boundary in this order, so every
     * KGSong in the array has to be Parcelable. Nothing at this level bounds the index; the
     * implementation decides what an out-of-range position does.
     */
    void openQueue(KGSong[] infos, int position, boolean forceShuffle) throws RemoteException;

    /**
     * Takes only an int, so choosing a queue entry this way needs no song object. The receiving
     * side interprets the index against its own queue, not the caller's copy.
     */
    void setQueuePosition(int index) throws RemoteException;

    int getPlayState() throws RemoteException;

    boolean isPlaybackActive() throws RemoteException;

    void stopPlayback() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void playFromBeginning() throws RemoteException;

    void playNext() throws RemoteException;

    void notifyQueueChanged() throws RemoteException;

    long getCurrentSongId() throws RemoteException;

    long getCurrentPlaylistId() throws RemoteException;

    /**
     * There are two duration getters, both returning long. Under the ordering rule this one is
     * code 14 and getDuration is code 23, so a swap on either side would answer one request with
     * the other's value.
     */
    long getDurationOrEstimate() throws RemoteException;

    boolean seekTo(int position) throws RemoteException;

    void clearMediaSurface() throws RemoteException;

    void exitLoadingRadio() throws RemoteException;

    String getCurrentTrack() throws RemoteException;

    String getCurrentAlbum() throws RemoteException;

    String getCurrentSongSource() throws RemoteException;

    String getCurrentMime() throws RemoteException;

    String getCurrentTitle() throws RemoteException;

    long getDuration() throws RemoteException;

    String getCurrentArtist() throws RemoteException;

    String getCurrentAlbumName() throws RemoteException;

    long getCurrentSongRank() throws RemoteException;

    void enqueue(KGSong[] infos, boolean needResetPlay) throws RemoteException;

    KGSong[] getQueueSongs() throws RemoteException;

    /**
     * Describes a slice by a start and a length, while removeRange takes two bounds. Callers
     * moving between the two forms must convert one into the other.
     */
    KGSong[] getSongsRange(int startPos, int len) throws RemoteException;

    void moveQueueItem(int index1, int index2) throws RemoteException;

    void playAt(int index, boolean needResetPlay) throws RemoteException;

    String getCurrentPath() throws RemoteException;

    long getPosition() throws RemoteException;

    /**
     * The removal calls (by range, by id and rank, by an id array, by a hash array) each return an
     * int. The meaning of that number is set by the implementation, not here.
     */
    int removeRange(int start, int end) throws RemoteException;

    int removeSongById(long id, long rank) throws RemoteException;

    int getErrorCount() throws RemoteException;

    int getQueuePosition() throws RemoteException;

    void startBuffering() throws RemoteException;

    boolean isNetPlaying() throws RemoteException;

    boolean isNetBuffering() throws RemoteException;

    long getDownloadedSize() throws RemoteException;

    long getTotalSize() throws RemoteException;

    String getCurrentHash() throws RemoteException;

    void setPlayMode(int mode) throws RemoteException;

    int getMusicType() throws RemoteException;

    void setMusicType(int value) throws RemoteException;

    boolean isMiniLyricShown() throws RemoteException;

    boolean hasSongInfo() throws RemoteException;

    /**
     * Takes an int, while getTotalSize returns a long. Values travel as the declared type on each
     * side of the pair.
     */
    void setTotalSize(int size) throws RemoteException;

    void setDownloadedSize(int size) throws RemoteException;

    String getCurrentHashValue() throws RemoteException;

    int getQueueSize() throws RemoteException;

    void saveBassBoost(int value) throws RemoteException;

    boolean cacheNextSong() throws RemoteException;

    void setQueue(KGSong[] infos, boolean forceShuffle) throws RemoteException;

    void addSongs(KGSong[] infos, boolean needResetPlay) throws RemoteException;

    int getRetryMode() throws RemoteException;

    void setEqPreset(int index) throws RemoteException;

    boolean playFile(String path) throws RemoteException;

    KGSong[] getRecentSongs() throws RemoteException;

    void clearQueue(boolean notify) throws RemoteException;

    boolean isAbnormalStopped() throws RemoteException;

    /**
     * The band array's length is not fixed by this declaration. Caller and implementation must
     * agree on how many entries it carries.
     */
    void setEqualizerBands(int[] bands) throws RemoteException;

    void reset() throws RemoteException;

    String getCurrentExtName() throws RemoteException;

    boolean isCurrentStreamable() throws RemoteException;

    boolean isRadioMusicType() throws RemoteException;

    boolean isCurrentDownloaded() throws RemoteException;

    void setQueueSongName(long id, String displayName) throws RemoteException;

    /**
     * PlayErrorInfo crosses the boundary as an argument, so it falls under the Parcel rule stated
     * above.
     */
    void reportPlayError(PlayErrorInfo info) throws RemoteException;

    void resetAndPlay() throws RemoteException;

    int removeSongsById(long[] ids) throws RemoteException;

    int removeSongsByHash(String[] hashs) throws RemoteException;

    void setCurrentTrackName(String title) throws RemoteException;

    void saveAndSetSequence() throws RemoteException;

    void resetIdleTimer() throws RemoteException;

    /**
     * Returns an AudioInfo built on the service side for the given path. Like every returned
     * entity here, it must come back through a Parcel.
     */
    AudioInfo getAudioInfo(String path) throws RemoteException;

    void clearQueueAndStop() throws RemoteException;

    void restoreQueue() throws RemoteException;

    void setStopAfterCurrent(boolean stop) throws RemoteException;

    void scheduleProgressUpdate() throws RemoteException;

    boolean playMv(MV mv) throws RemoteException;

    void shutdownService() throws RemoteException;

    void resetMediaPlayer() throws RemoteException;

    void startMv() throws RemoteException;

    void seekMv(int position) throws RemoteException;

    int getMvDuration() throws RemoteException;

    int getMvPosition() throws RemoteException;

    boolean isMvPrepared() throws RemoteException;

    int getMvBufferPercent() throws RemoteException;

    boolean isMvPlaying() throws RemoteException;

    boolean isMvStartPending() throws RemoteException;

    int getMvSeekPosition() throws RemoteException;

    boolean isPlayerReady() throws RemoteException;

    void pauseMv() throws RemoteException;

    void setMvSurface() throws RemoteException;

    boolean isMvSystemBackend() throws RemoteException;

    boolean isBuffering() throws RemoteException;

    long getDecodePosition() throws RemoteException;

    long getFileSizePerSecond() throws RemoteException;

    boolean isMvMode() throws RemoteException;

    /**
     * Looks up a single KGSong by path, whereas the queue getters return arrays.
     */
    KGSong findSongByPath(String path) throws RemoteException;

    void setHasMp3Played(boolean played) throws RemoteException;

    void setMvMode(boolean value) throws RemoteException;

    void setAutoPlayOnRestore(boolean value) throws RemoteException;

    boolean isRepeatSingle() throws RemoteException;

    String getLyricPath() throws RemoteException;

    boolean isLyricChanging() throws RemoteException;

    String getAlbumArtPath() throws RemoteException;

    long getSavedLyricOffset() throws RemoteException;

    void setLyricChanging(boolean value) throws RemoteException;

    void setLyricLoaded(boolean loaded) throws RemoteException;

    String getFullScreenArtPath() throws RemoteException;

    void saveLyricOffset() throws RemoteException;

    void addLyricOffset(long offset) throws RemoteException;

    boolean isFavorite() throws RemoteException;

    void setMiniLyricShown(boolean shown) throws RemoteException;

    void syncLyricPosition() throws RemoteException;

    void reloadQueue() throws RemoteException;

    void startLyricUpdates() throws RemoteException;

    void setLyricOffset(long offset) throws RemoteException;

    long getLyricOffset() throws RemoteException;

    MusicPlaybackService getStatisticsConfig() throws RemoteException;

    void pauseLyricViews() throws RemoteException;

    /**
     * Has the same int argument as saveBassBoost, which is code 53; this one is code 125. A client
     * calling the wrong one gets the other call's handling.
     */
    void setBassBoost(int value) throws RemoteException;

    int getPlayMode() throws RemoteException;

    void setSurroundSound(int mode) throws RemoteException;

    void setBalance(int balance) throws RemoteException;

    void broadcastAction(String action) throws RemoteException;

    String getCurrentAudioPath() throws RemoteException;

    int getCurrentQuality() throws RemoteException;

    String getCurrentSource() throws RemoteException;

    /**
     * Returns the whole current song as one entity, alongside the separate string and long getters
     * for its individual fields.
     */
    KGSong getCurrentSong() throws RemoteException;

    void releaseScanner() throws RemoteException;

    /**
     * This and the scan calls below take a path plus the isSkipShort flag, but return different
     * types: int here, long for insertLocalSong and scanAndSave. Callers must read each result by
     * its declared type.
     */
    int scanFileIfNeeded(String path, boolean isSkipShort, boolean needFile) throws RemoteException;

    long insertLocalSong(String path, boolean isSkipShort) throws RemoteException;

    int flushPendingSongs() throws RemoteException;

    long scanAndSave(String path, boolean isSkipShort, String sourceTag, String category, int sourceId) throws RemoteException;

    void scanMediaFile(String path) throws RemoteException;

    void importPcScanList() throws RemoteException;

    /**
     * Three values cross per call: an id, a name and a path. flushRestoredSongs below returns an
     * int.
     */
    void queueRestoredSong(long id, String name, String path) throws RemoteException;

    int flushRestoredSongs() throws RemoteException;

    int scanFileDirect(String path) throws RemoteException;

    boolean isScanning() throws RemoteException;

    /**
     * Returns an array of SpecialFileInfo, which clearSpecialFiles further down empties on the
     * service side by its name.
     */
    SpecialFileInfo[] getSpecialFiles() throws RemoteException;

    void closeMv() throws RemoteException;

    void clearSpecialFiles() throws RemoteException;

    /**
     * A Channel goes in here and comes back from getCurrentChannel. The ready flag has its own
     * setter and getter pair below.
     */
    void setChannel(Channel channel) throws RemoteException;

    Channel getCurrentChannel() throws RemoteException;

    boolean isChannelReady() throws RemoteException;

    void setChannelReady(boolean ready) throws RemoteException;

    void resetChannelTimer() throws RemoteException;

    /**
     * Register and unregister form a pair with no arguments. Nothing in the interface stops either
     * from being called twice.
     */
    void registerShakeDetector() throws RemoteException;

    void unregisterShakeDetector() throws RemoteException;

    void stopAndClearQueue(boolean notify) throws RemoteException;

    int getPlaylistId() throws RemoteException;

    void rememberPositionAndStop() throws RemoteException;

    void stopLyricUpdates() throws RemoteException;

    boolean isNetPreparing() throws RemoteException;

    boolean isNetBufferedNotPrepared() throws RemoteException;

    void markPrepared() throws RemoteException;

    void cancelNotification() throws RemoteException;

    void enterLoadingRadio() throws RemoteException;

    boolean isLoadingRadio() throws RemoteException;

    /**
     * Last declaration, code 165 under the ordering rule. New methods belong after it so that
     * earlier codes stay stable.
     */
    boolean selectMvBackend() throws RemoteException;
}

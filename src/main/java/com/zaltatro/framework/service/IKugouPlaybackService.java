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

    void setListener(PlaybackRemote rb) throws RemoteException;

    void openQueue(KGSong[] infos, int position, boolean forceShuffle) throws RemoteException;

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

    long getDurationOrEstimate() throws RemoteException;

    boolean seekTo(int position) throws RemoteException;

    void clearMediaSurface() throws RemoteException;

    void exitLoadingRadio() throws RemoteException;

    String getCurrentTrack() throws RemoteException;

    String getCurrentAlbum() throws RemoteException;

    String getCurrentPlayPath() throws RemoteException;

    String getCurrentMime() throws RemoteException;

    String getCurrentTitle() throws RemoteException;

    long getDuration() throws RemoteException;

    String getCurrentArtist() throws RemoteException;

    String getCurrentAlbumName() throws RemoteException;

    long getCurrentFileId() throws RemoteException;

    void enqueue(KGSong[] infos, boolean needResetPlay) throws RemoteException;

    KGSong[] getQueueSongs() throws RemoteException;

    KGSong[] getSongsRange(int startPos, int len) throws RemoteException;

    void moveQueueItem(int index1, int index2) throws RemoteException;

    void playAt(int index, boolean needResetPlay) throws RemoteException;

    String getCurrentPath() throws RemoteException;

    long getPosition() throws RemoteException;

    int removeRange(int start, int end) throws RemoteException;

    int removeSongById(long id1, long id2) throws RemoteException;

    int getErrorCount() throws RemoteException;

    int getQueuePosition() throws RemoteException;

    void startBuffering() throws RemoteException;

    boolean isNetPlaying() throws RemoteException;

    boolean isNetPlayReady() throws RemoteException;

    long getBufferSize() throws RemoteException;

    long getBufferPosition() throws RemoteException;

    String getCurrentHash() throws RemoteException;

    void setRecoveryMode(int mode) throws RemoteException;

    int getMusicType() throws RemoteException;

    void setMusicType(int value) throws RemoteException;

    boolean isRecordPaused() throws RemoteException;

    boolean hasSongInfo() throws RemoteException;

    void setBufferSize(int type) throws RemoteException;

    void setDownloadSize(int type) throws RemoteException;

    String getCurrentHashValue() throws RemoteException;

    int getQueueSize() throws RemoteException;

    void setBandGain(int value) throws RemoteException;

    boolean cacheNextSong() throws RemoteException;

    void setQueue(KGSong[] infos, boolean forceShuffle) throws RemoteException;

    void addSongs(KGSong[] infos, boolean needResetPlay) throws RemoteException;

    int getRetryMode() throws RemoteException;

    void setEqPreset(int index) throws RemoteException;

    boolean isTrackAvailable(String path) throws RemoteException;

    KGSong[] getRecentSongs() throws RemoteException;

    void clearQueue(boolean playLimit) throws RemoteException;

    boolean isAbnormalStopped() throws RemoteException;

    void setEqualizerBands(int[] bands) throws RemoteException;

    void reset() throws RemoteException;

    String getCurrentExtName() throws RemoteException;

    boolean isCurrentStreamable() throws RemoteException;

    boolean isLowQuality() throws RemoteException;

    boolean isCurrentDownloaded() throws RemoteException;

    void updateHash(long id, String hash) throws RemoteException;

    void reportPlayError(PlayErrorInfo info) throws RemoteException;

    void resetAndPlay() throws RemoteException;

    int deleteSongs(long[] ids) throws RemoteException;

    int deleteFiles(String[] hashs) throws RemoteException;

    void setCurrentTitle(String title) throws RemoteException;

    void saveAndSetSequence() throws RemoteException;

    void resetIdleTimer() throws RemoteException;

    AudioInfo getAudioInfo(String path) throws RemoteException;

    void clearQueueAndStop() throws RemoteException;

    void restoreQueue() throws RemoteException;

    void setRepeat(boolean repeat) throws RemoteException;

    void scheduleProgressUpdate() throws RemoteException;

    boolean playMv(MV mv) throws RemoteException;

    void shutdownService() throws RemoteException;

    void resetMediaPlayer() throws RemoteException;

    void restartMediaPlayer() throws RemoteException;

    void seekMv(int position) throws RemoteException;

    int getMediaPlayerStatus() throws RemoteException;

    int getMvPosition() throws RemoteException;

    boolean isMediaPlayerReady() throws RemoteException;

    int getMediaPlayerState() throws RemoteException;

    boolean isMediaPlayerPlaying() throws RemoteException;

    boolean isMediaPlayerPaused() throws RemoteException;

    int getMediaPlayerPosition() throws RemoteException;

    boolean isPlayerReady() throws RemoteException;

    void pauseWithResume() throws RemoteException;

    void setMediaSurface() throws RemoteException;

    boolean hasMediaSurface() throws RemoteException;

    boolean isStopRequested() throws RemoteException;

    long getDecodePosition() throws RemoteException;

    long getFileSizePerSecond() throws RemoteException;

    boolean isStopped() throws RemoteException;

    KGSong findSongByPath(String path) throws RemoteException;

    void setHasMp3Played(boolean t) throws RemoteException;

    void setStopped(boolean value) throws RemoteException;

    void setAutoPlayOnRestore(boolean value) throws RemoteException;

    boolean isRepeatSingle() throws RemoteException;

    String getRecordFile() throws RemoteException;

    boolean isRecording() throws RemoteException;

    String getRecordPath() throws RemoteException;

    long getRecordDuration() throws RemoteException;

    void setRecording(boolean value) throws RemoteException;

    void setRecordEnabled(boolean enabled) throws RemoteException;

    String getRecordingTitle() throws RemoteException;

    void finishRecord() throws RemoteException;

    void seekRecord(long pos) throws RemoteException;

    boolean isFavorite() throws RemoteException;

    void setRecordMode(boolean enabled) throws RemoteException;

    void resetRecord() throws RemoteException;

    void reloadQueue() throws RemoteException;

    void resumeRecord() throws RemoteException;

    void setRecordOffset(long offset) throws RemoteException;

    long getRecordOffset() throws RemoteException;

    MusicPlaybackService getNetworkManager() throws RemoteException;

    void pauseLyricViews() throws RemoteException;

    void setBandGainLevel(int value) throws RemoteException;

    int getRepeatModeValue() throws RemoteException;

    void setEqPresetIndex(int index) throws RemoteException;

    void setEqMode(int mode) throws RemoteException;

    void broadcastAction(String action) throws RemoteException;

    String getCurrentAudioPath() throws RemoteException;

    int getCurrentQuality() throws RemoteException;

    String getCurrentSource() throws RemoteException;

    KGSong getCurrentSong() throws RemoteException;

    void stopSongScan() throws RemoteException;

    int scanPath(String rootPath, boolean force, boolean clearContent) throws RemoteException;

    long startScan(String rootPath, boolean force) throws RemoteException;

    int getScanCount() throws RemoteException;

    long scanFromXml(String xmlPath, boolean isFullScan, String pathPrifix, String title, int currentScannCount) throws RemoteException;

    void removeScanPath(String path) throws RemoteException;

    void clearScanResults() throws RemoteException;

    void updateScanEntry(long id, String name, String path) throws RemoteException;

    int getScanTotal() throws RemoteException;

    int getIndexByPath(String path) throws RemoteException;

    boolean isScanning() throws RemoteException;

    SpecialFileInfo[] getSpecialFiles() throws RemoteException;

    void closeMv() throws RemoteException;

    void clearSpecialFiles() throws RemoteException;

    void playChannel(Channel channel) throws RemoteException;

    Channel getCurrentChannel() throws RemoteException;

    boolean hasChannel() throws RemoteException;

    void setChannelEnabled(boolean enabled) throws RemoteException;

    void resetChannelTimer() throws RemoteException;

    void registerHeadset() throws RemoteException;

    void unregisterHeadset() throws RemoteException;

    void clearQueueOption(boolean playLimit) throws RemoteException;

    int getQueueIndex() throws RemoteException;

    void rememberPosition() throws RemoteException;

    void pauseRecord() throws RemoteException;

    boolean isBufferingNet() throws RemoteException;

    boolean isPreparedNet() throws RemoteException;

    void markPrepared() throws RemoteException;

    void stopLyricRefresh() throws RemoteException;

    void enterLoadingRadio() throws RemoteException;

    boolean isLoadingRadio() throws RemoteException;

    boolean isMediaPlayerLoading() throws RemoteException;
}

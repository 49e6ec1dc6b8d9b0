/*
 * Declares the calls available on the music playback service as a Binder interface. They cover
 * playback and audio-focus control, a family of event counters, getters and setters for
 * current-track fields such as title, hash and file path, and assorted boolean flags and settings.
 * Because it extends IInterface, an implementation must also supply asBinder. Every method
 * declares RemoteException, so any call may fail when the remote side dies or the transaction
 * fails. Every setter returns void, so a value that was set can be confirmed only through the
 * matching getter.
 */
package com.zaltatro.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface MusicPlaybackService extends IInterface
{
    /**
     * Read back through getStatReportCounter, near the end of the interface. The advance call
     * takes no step size.
     */
    void advanceStatReportCounter() throws RemoteException;
    /**
     * The daily event, page view, exposure, completed play and search counts each have get, add
     * and reset methods. The download count has only add and reset.
     */
    int getDailyEventCount() throws RemoteException;
    void addDailyEventCount() throws RemoteException;
    void resetDailyEventCount() throws RemoteException;
    int getCurrentIndex() throws RemoteException;
    void pausePlayback() throws RemoteException;
    void resumePlayback() throws RemoteException;
    /**
     * A count, not a duration. AlarmPlaybackServiceProxy is the interface that reports song id,
     * duration and position, and it reports them as long.
     */
    int getPageViewCount() throws RemoteException;
    /**
     * The add and reset methods take no argument and return nothing, so the caller does not learn
     * the resulting count from the call; each count is read through its get method.
     */
    void addPageViewCount() throws RemoteException;
    void resetPageViewCount() throws RemoteException;
    int getVolume() throws RemoteException;
    /**
     * Takes no flag, unlike the clearPlaylist(boolean) on AlarmPlaybackServiceProxy.
     */
    void clearPlaylist() throws RemoteException;
    void saveState() throws RemoteException;
    int getQueueSize() throws RemoteException;
    void showNotification() throws RemoteException;
    void releaseAudio() throws RemoteException;
    int getExposureCount() throws RemoteException;
    void addExposure() throws RemoteException;
    void resetExposureCount() throws RemoteException;
    int getCompletedPlayCount() throws RemoteException;
    void addCompletedPlayCount() throws RemoteException;
    void resetCompletedPlayCount() throws RemoteException;
    int getAudioSessionId() throws RemoteException;
    void addDownloadCount() throws RemoteException;
    void resetDownloadCount() throws RemoteException;
    int getSearchCount() throws RemoteException;
    /**
     * isChinaIpChecked/setChinaIpChecked and isChinaIpFlag/setChinaIpFlag are separate pairs, and
     * nothing in this interface ties one pair to the other.
     */
    boolean isChinaIpChecked() throws RemoteException;
    void setPlayModeValue(int mode) throws RemoteException;
    /**
     * Song ids are long, matching removeNewDownload and isNewDownload, so an int id widens
     * without loss.
     */
    void addNewDownload(long songId) throws RemoteException;
    void setPlaylistName(String name) throws RemoteException;
    /**
     * Key first, then value. Both are Strings, so swapped arguments still compile.
     */
    void recordSetting(String key, String value) throws RemoteException;
    /**
     * Host, NetStatus ordinal and download flag come in this fixed order. Any transport for this interface must
     * write and read them the same way.
     */
    void reportNetStatus(String host, int status, boolean isDownload) throws RemoteException;
    void setChinaIpChecked(boolean checked) throws RemoteException;
    boolean isEqualizerOn() throws RemoteException;
    boolean isNetworkAvailable() throws RemoteException;
    void addSearchCount() throws RemoteException;
    void resetSearchCount() throws RemoteException;
    int getStreamType() throws RemoteException;
    void updateWidget() throws RemoteException;
    void requestFocus() throws RemoteException;
    void abandonFocus() throws RemoteException;
    boolean isMuted() throws RemoteException;
    boolean isAppInBackground() throws RemoteException;
    String getCurrentTitle() throws RemoteException;
    String getCurrentArtist() throws RemoteException;
    String getCurrentAlbum() throws RemoteException;
    String getCoverUrl() throws RemoteException;
    String getLyricsPath() throws RemoteException;
    String getFilePath() throws RemoteException;
    String getQuality() throws RemoteException;
    String getSourceName() throws RemoteException;
    String getHash() throws RemoteException;
    String getAlbumId() throws RemoteException;
    /**
     * The current song id is a String here, while the new-download methods take a long id, so a
     * caller moving between them must convert.
     */
    String getSongId() throws RemoteException;
    /**
     * addNewDownload, removeNewDownload and isNewDownload work on one long id each, while this
     * method, clearNewDownloads and getNewDownloadCount take no id.
     */
    boolean hasNoNewDownloads() throws RemoteException;
    void clearNewDownloads() throws RemoteException;
    int getNewDownloadCount() throws RemoteException;
    boolean isDownloaded() throws RemoteException;
    boolean isOffline() throws RemoteException;
    boolean isVip() throws RemoteException;
    String getPlaylistToken() throws RemoteException;
    void removeNewDownload(long songId) throws RemoteException;
    void setArtist(String artist) throws RemoteException;
    void setChinaIpFlag(boolean chinaIpFlag) throws RemoteException;
    /**
     * Takes an int mode, as setPlayModeValue does; the two are separate methods.
     */
    void setRepeatMode(int mode) throws RemoteException;
    boolean isChinaIpFlag() throws RemoteException;
    /**
     * Read back through getPreviousVersionCode as an int.
     */
    void setPreviousVersionCode(int versionCode) throws RemoteException;
    void setNickname(String nickname) throws RemoteException;
    void setConfigArrived(boolean arrived) throws RemoteException;
    boolean isConfigArrived() throws RemoteException;
    /**
     * Returns a boolean result, which addNewDownload does not, so callers can tell the two
     * outcomes apart.
     */
    boolean isNewDownload(long songId) throws RemoteException;
    /**
     * The pid is an int and is read back through getBackProcessPid.
     */
    void setBackProcessPid(int pid) throws RemoteException;
    void setAvatarUrl(String avatarUrl) throws RemoteException;
    void setEqualizerEnabled(boolean enabled) throws RemoteException;
    boolean isReady() throws RemoteException;
    void setTitle(String title) throws RemoteException;
    void setShuffle(boolean shuffle) throws RemoteException;
    boolean isSeeking() throws RemoteException;
    void setQuality(String quality) throws RemoteException;
    void setCacheEnabled(boolean enabled) throws RemoteException;
    boolean isCached() throws RemoteException;
    int getBufferingState() throws RemoteException;
    void setFilePath(String path) throws RemoteException;
    void setNotificationEnabled(boolean enabled) throws RemoteException;
    boolean isPrepared() throws RemoteException;
    void setCoverUrl(String url) throws RemoteException;
    void setFavorite(boolean favorite) throws RemoteException;
    int getAudioFormat() throws RemoteException;
    void setSourceNameValue(String name) throws RemoteException;
    /**
     * Read back through isFirstRunAfterUpgrade.
     */
    void setFirstRunAfterUpgrade(boolean firstRun) throws RemoteException;
    String getDisplayName() throws RemoteException;
    void setHash(String hash) throws RemoteException;
    void setVisible(boolean visible) throws RemoteException;
    String getTempPath() throws RemoteException;
    void setAlbumId(String albumId) throws RemoteException;
    void setAppInBackground(boolean inBackground) throws RemoteException;
    String getNickname() throws RemoteException;
    void setSongId(String songId) throws RemoteException;
    void setRetryEnabled(boolean enabled) throws RemoteException;
    String getAvatarUrl() throws RemoteException;
    void setPlaylistToken(String token) throws RemoteException;
    void setDownloadEnabled(boolean enabled) throws RemoteException;
    boolean isExpired() throws RemoteException;
    void setOwner(String owner) throws RemoteException;
    void setPrivate(boolean isPrivate) throws RemoteException;
    String getOwnerName() throws RemoteException;
    void setReferer(String referer) throws RemoteException;
    void setCompleted(boolean completed) throws RemoteException;
    String getSignature() throws RemoteException;
    /**
     * Paired with getSignature, one line above; both use a String.
     */
    void setSignature(String signature) throws RemoteException;
    void setPaused(boolean paused) throws RemoteException;
    String getMime() throws RemoteException;
    void setMime(String mime) throws RemoteException;
    void setAutoNext(boolean autoNext) throws RemoteException;
    String getBackupUrl() throws RemoteException;
    void setBackupUrl(String url) throws RemoteException;
    String getReferer() throws RemoteException;
    void setStatus(String status) throws RemoteException;
    int getPreviousVersionCode() throws RemoteException;
    void setErrorMessage(String message) throws RemoteException;
    boolean isFirstRunAfterUpgrade() throws RemoteException;
    void setUserName(String userName) throws RemoteException;
    boolean isNetworkAllowed() throws RemoteException;
    /**
     * Takes the id as a String, matching getSongId and setSongId.
     */
    boolean hasSong(String id) throws RemoteException;
    void refreshNetworkState() throws RemoteException;
    int getBackProcessPid() throws RemoteException;
    /**
     * A String, unlike getStatReportCounter, which returns an int.
     */
    String getStatSessionId() throws RemoteException;
    /**
     * Read side of advanceStatReportCounter.
     */
    int getStatReportCounter() throws RemoteException;
}

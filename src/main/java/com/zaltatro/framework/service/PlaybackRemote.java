package com.zaltatro.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Binder interface to the playback service. Every call may cross a process boundary, so each can
 * throw RemoteException when the remote side is gone, and callers must handle it.
 */
public interface PlaybackRemote extends IInterface {

    public String getSongName() throws RemoteException;

    public void stop() throws RemoteException;

    public void setLoopType(int mode) throws RemoteException;

    /**
     * The position is a long in milliseconds.
     */
    public void seekTo(long ms) throws RemoteException;

    public void setLyricData(LyricData lyricData) throws RemoteException;

    public void setPath(String path) throws RemoteException;

    public void setTitle(String title, String subtitle) throws RemoteException;

    public void setToggleShuffle(boolean mute) throws RemoteException;

    /**
     * Returns the play state as an int code; the meaning of each code is defined by the
     * implementing service.
     */
    public int getPlayState() throws RemoteException;

    public void setAlbumName(String album) throws RemoteException;

    /**
     * The lyric path is passed together with its hash in a single call.
     */
    public void setKickLyricPath(String path, String pathHash) throws RemoteException;

    public void setToggleLooping(boolean loop) throws RemoteException;

    public String getArtistName() throws RemoteException;

    public void setArtistName(String singername) throws RemoteException;

    public void setMuted(boolean mute) throws RemoteException;

    public String getAlbumName() throws RemoteException;

    public void setHashKey(String string) throws RemoteException;

    public void setPauseState(boolean isPause) throws RemoteException;

    public String getHashKey() throws RemoteException;

    public void setFileName(String fileName) throws RemoteException;

    public String getFileName() throws RemoteException;

    public void setImageUrl(String filename) throws RemoteException;

    public String getImageUrl() throws RemoteException;

    public void setLyricUrl(String filename) throws RemoteException;

    public String getLyricUrl() throws RemoteException;

    public void setPrivilege(String prilege) throws RemoteException;

    public String getPrivilege() throws RemoteException;

    public void setSongId(String id) throws RemoteException;

    public String getSongId() throws RemoteException;

    public void setMvSign(String sign) throws RemoteException;

    public String getMvSign() throws RemoteException;

    public void setMvHash(String hash) throws RemoteException;

    public String getMvHash() throws RemoteException;

    public void setBitRate(String bitrate) throws RemoteException;

    public String getBitRate() throws RemoteException;

    public void setSigeName(String filemame) throws RemoteException;

    public String getSigeName() throws RemoteException;

    public void setUrl(String url) throws RemoteException;

    public String getUrl() throws RemoteException;

    public void setTrack(String track) throws RemoteException;

    public String getTrack() throws RemoteException;

    public void setIing(String iing) throws RemoteException;

    public String getIning() throws RemoteException;

    public void setSinggerName(String singgername) throws RemoteException;

    public String getSinggerName() throws RemoteException;

    public void setvType(String vType) throws RemoteException;

    public String getvType() throws RemoteException;

    public void setMusicId(String musicid) throws RemoteException;

    public String getMusicId() throws RemoteException;

    public void setMv(String mv) throws RemoteException;

    public String getMv() throws RemoteException;

    public boolean checkPath(String path) throws RemoteException;

    /**
     * A second path kept apart from setPath; setting one does not change the other.
     */
    public void setPath2(String path2) throws RemoteException;

    public boolean isReady() throws RemoteException;

    public boolean isBuffering() throws RemoteException;

    public boolean isOnline() throws RemoteException;

    public String getCurrentLyric() throws RemoteException;

    public boolean isSeekable() throws RemoteException;

}

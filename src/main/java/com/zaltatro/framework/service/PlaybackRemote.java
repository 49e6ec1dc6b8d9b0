/*
 * Declares the remote calls for lyrics, play state and mode, song metadata, status flags, a stored
 * setting and a path check. Many string properties have both a getter and a setter, and these are
 * not always next to each other in the list. Because the order fixes the transaction codes,
 * adding, removing or moving a method here changes the codes both sides use, so the stub and proxy
 * must be changed to match.
 */
package com.zaltatro.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Binder interface to the playback service. Every call may cross a process boundary, so each can
 * throw RemoteException when the remote side is gone, and callers must handle it. The methods
 * stand in the order of their transaction codes (ForeProcessStub, ForeProcessProxy); the
 * implementation is app/startup/SongInfoBridge.
 */
public interface PlaybackRemote extends IInterface {

    public void releaseLyric() throws RemoteException;

    public void setLyricData(LyricData data) throws RemoteException;

    public void updateLyricTime(long time) throws RemoteException;

    /**
     * Play state and play mode travel as plain ints, so callers and the implementation must agree
     * on their values.
     */
    public int getPlayState() throws RemoteException;

    public void setPlayMode(int mode) throws RemoteException;

    public String getArtistName() throws RemoteException;

    public void setSongPath(String path) throws RemoteException;

    public String getSongName() throws RemoteException;

    public void setPath(String path) throws RemoteException;

    public String getNickname() throws RemoteException;

    public void setNickname(String nickname) throws RemoteException;

    public String getAvatarUrl() throws RemoteException;

    public void setAvatarUrl(String avatarUrl) throws RemoteException;

    public String getFileName() throws RemoteException;

    public void setHash(String hash) throws RemoteException;

    public String getCoverUrl() throws RemoteException;

    public void setFileName(String name) throws RemoteException;

    public String getLyricFile() throws RemoteException;

    public void setCoverUrl(String url) throws RemoteException;

    public String getSongId() throws RemoteException;

    public void setLyricFile(String file) throws RemoteException;

    public String getQuality() throws RemoteException;

    public void setSongId(String id) throws RemoteException;

    public void setQuality(String quality) throws RemoteException;

    public void setBitrate(String bitrate) throws RemoteException;

    public void setFormat(String format) throws RemoteException;

    public void setSource(String source) throws RemoteException;

    public void setUrl(String url) throws RemoteException;

    public void setExtra(String extra) throws RemoteException;

    public void setTitle(String title) throws RemoteException;

    public void setSinger(String singer) throws RemoteException;

    public void setGenre(String title) throws RemoteException;

    public void setTag(String singer) throws RemoteException;

    public void setNote(String title) throws RemoteException;

    public String getBitrate() throws RemoteException;

    public String getFormat() throws RemoteException;

    public String getSource() throws RemoteException;

    public String getUrl() throws RemoteException;

    public String getExtra() throws RemoteException;

    public String getTitle() throws RemoteException;

    public String getSinger() throws RemoteException;

    public String getGenre() throws RemoteException;

    public String getTag() throws RemoteException;

    public String getNote() throws RemoteException;

    /**
     * Status travels as a String in both directions, unlike the boolean flags declared below it.
     */
    public String getStatus() throws RemoteException;

    public void setShuffleEnabled(boolean enabled) throws RemoteException;

    public boolean isReady() throws RemoteException;

    public void setRepeatEnabled(boolean enabled) throws RemoteException;

    public boolean isBuffering() throws RemoteException;

    public void setMuted(boolean enabled) throws RemoteException;

    public boolean isOnline() throws RemoteException;

    public void setStatus(String text) throws RemoteException;

    public String getCurrentLyric() throws RemoteException;

    public void setPaused(boolean enabled) throws RemoteException;

    public boolean isSeekable() throws RemoteException;

    public void recordSetting(String key, String info) throws RemoteException;

    /**
     * checkPath is the only method here that takes an argument and also returns a value. Every
     * setter returns void, and every getter and is call takes no argument.
     */
    public boolean checkPath(String path) throws RemoteException;

    public void setLyricPath(String path, String title) throws RemoteException;
}

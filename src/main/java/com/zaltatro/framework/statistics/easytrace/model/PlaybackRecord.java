/*
 * A mutable bean holding one playback's details for a statistics report: what was played, how it
 * was played (mode, quality, bitrate, source, channel), how it ended (finish flag, error code,
 * retries, cache flag) and the session it belongs to. Every field starts at its Java default
 * except two: playMode starts at RANDOM and errorCode at -1. Only the setters change the fields,
 * and they store values without any check.
 */
package com.zaltatro.framework.statistics.easytrace.model;

import com.zaltatro.framework.player.PlayMode;

/**
 * 统计上报数据结构
 */
public class PlaybackRecord {
    /** 歌曲名称 */
    private String songName;
    /** 歌手名称 */
    private String artist;
    /** 播放起点时间 */
    private long position;
    /** 歌曲时长 */
    private long duration;
    /** 音质  */
    private int quality;
    /** 比特率 */
    private int bitrate;
    /** 播放模式 */
    private PlayMode playMode = PlayMode.RANDOM;
    /** 输入源 */
    private int sourceType;
    /** 渠道编号 */
    private String channel;
    /** 播放结束时间 */
    private long timestamp;
    /** 播放是正常完整播放状态 */
    private boolean finished;
    /** 错误代码 */
    private int errorCode = -1;
    /** 本次启动的唯一标识 */
    private String sessionId;
    /** 文件大小 */
    private long fileSize;
    /** 重试次数 */
    private int retryCount;
    /** 是否缓存成功 */
    private boolean cached;

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public PlayMode getPlayMode() {
        // Returns RANDOM until set. It returns null only if setPlayMode was given null.
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        // Accepts null, which replaces the RANDOM default.
        this.playMode = playMode;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getTimestamp() {
        // Records the end of playback, per the field's note, stored separately from the start
        // position.
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getErrorCode() {
        // Returns -1 until setErrorCode is called.
        return errorCode;
    }

    public void setErrorCode(int errCode) {
        this.errorCode = errCode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }
}

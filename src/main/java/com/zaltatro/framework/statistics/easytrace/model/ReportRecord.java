package com.zaltatro.framework.statistics.easytrace.model;

/**
 * A mutable bean for one report entry: a code, quality, path, title, start and end times, device
 * id, state and URL. Fields start at Java defaults except state, which starts at -1.
 */
public class ReportRecord {
    private int code;
    /** 缓冲率 */
    private int quality;
    /** 开始统计时歌曲路径或URL */
    private String path;
    private String title;
    private long startTime;
    private long endTime;
    /**
     * Has a setter but no getter in this class, so it cannot be read back through it.
     */
    private String deviceId;
    /**
     * Starts at -1 and keeps that value until setState is called.
     */
    private int state = -1;
    private String url;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    public int getQuality() {
        return quality;
    }
    public void setQuality(int quality) {
        this.quality = quality;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

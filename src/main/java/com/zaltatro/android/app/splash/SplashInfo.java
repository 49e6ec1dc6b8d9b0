/*
 * Holds one splash response: its id, image URL and status, plus the start and end days kept as
 * strings. The days become epoch milliseconds only when read, through the owning SplashFetcher's
 * parseTime.
 */
package com.zaltatro.android.app.splash;

class SplashInfo {

    private int splashId;
    private String imageUrl;
    private int status;
    private String startDay;
    private String endDay;

    public SplashInfo(SplashFetcher manager) {
        this.manager = manager;
    }

    public int getSplashId() {
        return splashId;
    }

    public void setSplashId(int splashId) {
        this.splashId = splashId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Appending 00:00 opens the window at the start of the day. A null startDay becomes "null
     * 00:00", which fails to parse, so parseTime returns the current time.
     */
    public long getStartTime() {
        StringBuilder builder = new StringBuilder();
        builder.append(startDay).append(" ").append("00:00");
        return manager.parseTime(builder.toString());
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    /**
     * Appending 23:59 keeps the end day in the window up to its last minute.
     */
    public long getEndTime() {
        StringBuilder builder = new StringBuilder();
        builder.append(endDay).append(" ").append("23:59");
        return manager.parseTime(builder.toString());
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    final SplashFetcher manager;
}

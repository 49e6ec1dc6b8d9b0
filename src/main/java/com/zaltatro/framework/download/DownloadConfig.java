/*
 * Holds process-wide download settings in one lazily created instance. Fields keep Java defaults
 * (zero, false, null) until their setters run, and the optional policy decides canDownload.
 */
package com.zaltatro.framework.download;

public final class DownloadConfig {

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized DownloadConfig getInstance() {
        if (instance == null) {
            instance = new DownloadConfig();
        }
        return instance;
    }

    private DownloadConfig() {
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getMaxThreads() {
        return this.maxThreads;
    }

    public void setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    /**
     * 是否仅在WIFI下下载
     */
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * 设置是否仅为wifi下载
     */
    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    /**
     * Stored as given; no unit conversion or range check is applied here.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean canDownload() {
        // With no policy set, downloads are allowed; otherwise they are allowed only while
        // the policy has not failed.
        return policy != null ? !policy.isFailed() : true;
    }

    /**
     * Passing null removes the policy. DownloadThread.retry consults canDownload to choose between
     * retrying and waiting for the network.
     */
    public void setPolicy(DownloadTask policy) {
        this.policy = policy;
    }

    private DownloadTask policy;
    /**
     * Shared instance, created on the first getInstance call and never reset here.
     */
    private static DownloadConfig instance;
    private int maxConnections;
    private int maxThreads;
    private NetworkType networkType;
    private boolean wifiOnly;
    private long timeout;
    private int retryCount;
}

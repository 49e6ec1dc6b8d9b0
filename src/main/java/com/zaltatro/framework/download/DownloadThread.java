/*
 * Base thread for downloading one file. Subclasses supply download(), and the base wraps it with
 * traffic accounting and offers retry, back-off, cancel and progress helpers. The per-thread
 * DownloadByteListener adds written bytes to downloadedBytes, which run() reports to
 * TrafficMonitor at the end. Setting stopped through cancel silences progress callbacks and ends a
 * back-off wait.
 */
package com.zaltatro.framework.download;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.download.task.HttpClientFactory;
import com.zaltatro.framework.traffic.TrafficMonitor;
import com.zaltatro.framework.traffic.TrafficType;

public abstract class DownloadThread extends Thread {

    @Override
    public final void run() {
        try {
            TrafficMonitor.getInstance().startTraffic(trafficType);
            download();
        } finally {
            TrafficMonitor.getInstance().stopTraffic(trafficType, downloadedBytes);
        }
    }

    protected abstract void download();

    public DownloadThread(StreamWriter streamWriter, DownloadStateListener progressListener,
            DownloadCallback controller, DownloadFilter retryPolicy, DownloadFile downloadFile, String tag) {
        this.streamWriter = streamWriter;
        this.progressListener = progressListener;
        this.controller = controller;
        this.retryPolicy = retryPolicy;
        this.downloadFile = downloadFile;
        // tag must be assigned before createFileCache runs, because the cache key built there
        // includes it.
        if (tag != null)
            this.tag = tag;
        this.cacheFile = createFileCache();
        this.hash = downloadFile.getHash();

        // For ext2 "5" the thread priority drops by two when it is above 2: 5 becomes 3, while 2
        // stays 2.
        if (downloadFile.getExt2() != null && "5".equals(downloadFile.getExt2())) {
            int newp = getPriority();
            if (newp > 2) {
                newp -= 2;
            }
            setPriority(newp);
        }
    }

    protected void setTrafficType(TrafficType trafficType) {
        this.trafficType = trafficType;
    }

    // 中断下载
    public void cancel() {
        stopped = true;
        try {
            cacheFile.clear();
        } catch (Exception e) {
        }
    }

    protected void pauseDownload() {
        controller.pause();
    }

    protected void retry() {
        if (DownloadLog.isDebugEnabled()) {
            DownloadLog.debug(this.getName(), "------重试--------");
        }

        if (DownloadConfig.getInstance().canDownload()) {
            handleConnected();
        } else {
            handleDisconnected();
        }
    }

    private void handleConnected() {
        controller.retryDownload();
    }

    protected void sleepBeforeRetry() {
        // The interval is treated as milliseconds and slept in slices of at most 500 ms, so a
        // cancel is noticed between slices; 1200 ms sleeps 500, then 500, then 200.
        int duration = controller.getRetryInterval();
        if (duration > 0) {
            long targetTime = System.nanoTime() + ((long) duration * 1000L * 1000L);
            // 如果已经中断，就不进一步处理
            while (!this.stopped) {
                long time = System.nanoTime();
                if (time >= targetTime) {
                    return;
                }

                int timeToSleepInMillis =
                        (int) (Math.min(targetTime - time, 500L * 1000L * 1000L) / (1000L * 1000L));

                try {
                    Thread.sleep(timeToSleepInMillis);
                } catch (InterruptedException ex) {
                    // 中断
                    return;
                }
            }
        }
    }

    private void handleDisconnected() {
        controller.waitForNetwork();
    }

    protected void reportProgress(DownloadFile dltFile, int state) {
        if (progressListener == null)
            return;
        // stopped is checked again inside the listener's lock, just before the callback, so a
        // cancel that lands before this point suppresses it.
        synchronized (progressListener) {
            // 如果已经中断，就不回调listener
            if (stopped || progressListener == null) {
                return;
            }
            progressListener.onFileStatus(dltFile, state);
        }
    }

    protected CacheManager createFileCache() {
        // The flag routes the client through the carrier proxy, so it follows the WAP APN, not the
        // Wi-Fi-only setting.
        CacheManager fileCache = HttpClientFactory.create(CommonUtils.isProxyEnabled(KugouApplication.getAppContext()));
        // Deletes the cache entry keyed by app version code, "-Download" and tag before the cache
        // is handed to the thread.
        fileCache.deleteCache(String.valueOf(CommonUtils.getVersionCode()) + "-Download" + tag);
        return fileCache;
    }

    protected String buildLogTag(String message) {
        return getName() + " <-> " + downloadFile.getFileName() + ": " + message;
    }

    protected String hash;
    private TrafficType trafficType = TrafficType.TRAFFIC_OTHER;
    protected StreamWriter streamWriter;
    protected DownloadStateListener progressListener;
    protected DownloadCallback controller;
    protected DownloadFilter retryPolicy;
    protected DownloadFile downloadFile;

    protected boolean stopped;
    protected CacheManager cacheFile;
    protected String tag = "";
    /**
     * Package-private so DownloadByteListener can add positive write sizes; run() reads it once,
     * when download ends.
     */
    long downloadedBytes;
    /**
     * Field initializers run before the constructor body, so this listener exists before
     * downloadFile is set; it reads the owner's fields only when called.
     */
    protected ByteCountListener callback = new DownloadByteListener(this);
}

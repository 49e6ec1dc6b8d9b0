/*
 * Fetches one lyric file and returns the local path it was saved to. download() picks a lookup by
 * id when lyricId is set and a search by keyword, hash and duration otherwise. It runs the request
 * through KugouHttpClient with a LyricDownloadCallback and returns the filePath the callback set.
 * The package-private fields are shared with those request and callback classes, which read the
 * query values and write filePath.
 */
package com.zaltatro.framework.lyric;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.SearchLyricStatEvent;
import com.zaltatro.framework.statistics.tasks.PerformanceReporter;

public class LyricDownloader {
    Context context;
    String keyword;
    long duration;
    String hash;
    String fileName;
    /**
     * Null until LyricDownloadCallback sets it; "" when saving the body failed.
     */
    String filePath;
    String requestUrl;
    String lyricId;
    private KugouHttpClient httpClient;
    private String tag;
    /**
     * When true, download() sends no SearchLyricStatEvent.
     */
    private boolean skipStatistics;

    public LyricDownloader(Context context, String keyword, long duration, String hash, String fileName) {
        this.tag = "LyricDataDownloader";
        this.context = context;
        this.keyword = keyword != null ? keyword.trim() : keyword;
        this.duration = duration;
        this.hash = hash;
        this.fileName = fileName;
        this.httpClient = KugouHttpClient.create();
    }

    public LyricDownloader(Context context, String keyword, long duration, String hash, String fileName, String lyricId, boolean skipStatistics) {
        this(context, keyword, duration, hash, fileName);
        this.lyricId = lyricId;
        this.skipStatistics = skipStatistics;
    }

    public String download() {
        ToggleUrlRequest request;
        boolean failed;
        int statusCode;
        if (TextUtils.isEmpty(this.lyricId)) {
            request = new LyricSearchRequest(this);
        } else {
            request = new LyricByIdRequest(this);
        }
        LyricDownloadCallback lyricDownloadCallback = new LyricDownloadCallback(this);
        // Recorded before the request runs and not rebuilt for the retry below.
        this.requestUrl = new StringBuilder(String.valueOf(request.getUrl())).append(request.getQueryString()).toString();
        PlayerBridge.addPageViewCount();
        this.httpClient.setTransferListener(lyricDownloadCallback);
        try {
            // setRetryOnFailure is called on the first client only, not on the one created for the
            // fallback.
            this.httpClient.setRetryOnFailure(true);
            this.httpClient.execute(request, lyricDownloadCallback);
            failed = false;
        } catch (Exception e) {
            // retry once on the backup address with a fresh client
            request.setUsePrimary(false);
            this.httpClient = KugouHttpClient.create();
            try {
                this.httpClient.execute(request, lyricDownloadCallback);
                failed = false;
            } catch (Exception e2) {
                failed = true;
            }
        }
        // 16 when both attempts threw, 18 when no file path is set, -1 otherwise.
        if (failed) {
            statusCode = 16;
        } else if (TextUtils.isEmpty(this.filePath)) {
            statusCode = 18;
        } else {
            statusCode = -1;
        }
        if (!this.skipStatistics) {
            BackgroundServiceManager.addStatistic(new SearchLyricStatEvent(this.context, statusCode, true));
        }
        // Sent whatever skipStatistics says.
        PerformanceReporter.report(this.context, 5, Boolean.valueOf(failed));
        return this.filePath;
    }

    public void cancel() {
        // Releases the client held now, which after a retry is the new one.
        this.httpClient.release();
    }
}

package com.zaltatro.framework.share.core;

import android.content.Context;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;

/**
 * Looks up a singer cover image URL and returns null on any failure. The callback writes
 * resultUrl, and sometimes singer, back into this object.
 */
public class CoverUrlFetcher {

    private Context context;
    private KugouHttpClient requestManager;

    String singer;
    String resultUrl;
    String songType;
    int fileSize;
    boolean withFileName;
    String fileName;

    public CoverUrlFetcher(Context context, String singer, String songType, int size,
            String fileName) {
        this.context = context;
        // A null singer stays null; otherwise surrounding whitespace is trimmed before the singer
        // goes into the query.
        this.singer = (singer == null ? singer : singer.trim());
        this.songType = songType;
        this.fileSize = size;
        this.fileName = fileName;
        this.withFileName = true;
        this.requestManager = KugouHttpClient.create();
    }

    public String fetchCoverUrl() {
        // Returns null without any request when PlayerBridge.isNetworkAllowed() is false or no network
        // is available.
        if ((!PlayerBridge.isNetworkAllowed())
                || (!CommonUtils.isNetworkAvailable(this.context))) {
            this.resultUrl = null;
            return this.resultUrl;
        }

        CoverUrlRequest request = new CoverUrlRequest(this);
        CoverUrlCallback callback = new CoverUrlCallback(this);
        try {
            this.requestManager.setRetryOnFailure(true);
            this.requestManager.execute(request, callback);
        } catch (Exception e) {
            // Retry once on the backup url with a fresh client.
            request.setUsePrimary(false);
            // The retry uses a new KugouHttpClient with request set to the backup URL.
            // Retry-on-failure is not turned on for this client.
            this.requestManager = KugouHttpClient.create();
            try {
                this.requestManager.execute(request, callback);
            } catch (Exception retryError) {
                // If the backup also throws, the result is null.
                this.resultUrl = null;
            }
        }

        return this.resultUrl;
    }
}

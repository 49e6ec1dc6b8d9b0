/*
 * Fetches one page of new albums over HTTP and returns them, or null when none came back.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

public class NewAlbumLoader {
    private ArrayList albums;
    long requestTime;
    long cacheTime;

    public ArrayList requestAlbums(int type, int page, int pageSize) {
        // Sends type, the page argument as sorttype, and pageSize as count.
        Hashtable params = new Hashtable();
        params.put("type", String.valueOf(type));
        params.put("sorttype", String.valueOf(page));
        params.put("count", String.valueOf(pageSize));
        NewAlbumRequest request = new NewAlbumRequest(this);
        ResponseListener responseUrlListener = new AlbumListCallback(this);
        // Reset to an empty list on each call before the request runs.
        albums = new ArrayList(0);
        KugouHttpClient httpClient = KugouHttpClient.create();
        request.setParams(params);
        httpClient.setRetryOnFailure(true);
        httpClient.setTransferListener((AlbumListCallback) responseUrlListener);
        try {
            httpClient.execute(request, responseUrlListener);
        } catch (Exception e) {
            // After an exception the request is tried once more with a new client. A second
            // failure is swallowed, and an empty list then leads to a null return.
            httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
            try {
                httpClient.execute(request, responseUrlListener);
            } catch (Exception e2) {
            }
        }
        responseUrlListener.handleResult(albums);
        return (albums == null || albums == null || albums.size() <= 0) ?
                null : albums;
    }
}

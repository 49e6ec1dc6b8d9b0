/*
 * Runs one song keyword search. A SongSearchRequest and a SongSearchResponse go through a
 * KugouHttpClient with retry enabled. If execute throws, a second client runs the same request
 * after setUsePrimary(false). The handler's timestamps give the cost time, and its parseResponse
 * fills the returned MvSearchResult.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.model.MvSearchResult;

public class SongSearchLoader {

    public SongSearchLoader() {
    }

    public MvSearchResult searchSong(String keywords, int page, String requestId) {
        MvSearchResult res = null;
        SongSearchRequest request = new SongSearchRequest(this, keywords, page);
        // page fills the handler's searchType and requestId fills its keyword, which is then set
        // on every parsed song.
        SongSearchResponse handler = new SongSearchResponse(this, page, requestId);
        res = new MvSearchResult();
        KugouHttpClient client = KugouHttpClient.create();
        try {
            client.setTransferListener(handler);
            client.setRetryOnFailure(true);
            client.execute(request, handler);
        } catch (Exception e1) {
            // retry once against the backup url
            KugouHttpClient client2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
                // The handler becomes this client's transfer listener only after execute has
                // returned.
                client2.setTransferListener(handler);
            } catch (Exception e2) {
                res.setSuccess(false);
                return res;
            }
        } finally {
            // Runs on the early failure return too, so the result always carries a cost time.
            res.setCostTime(handler.responseTime - handler.requestStartTime);
        }
        handler.parseResponse(res);
        return res;
    }
}

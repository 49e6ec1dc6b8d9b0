/*
 * Runs one recommended-special search. It builds a RecommendSongSearchRequest and a
 * RecommendSpecialResponse and executes them through a KugouHttpClient with retry enabled. If that
 * throws, it runs the request again on a second client after setUsePrimary(false). It then stores
 * the handler's timing as cost time and lets the handler parse the body into the returned
 * ArtistSearchResult.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.model.ArtistSearchResult;

public class RecommendSongSearchLoader {

    public RecommendSongSearchLoader() {
    }

    public ArtistSearchResult searchRecommend(String keywords, int page, String requestId) {
        ArtistSearchResult res = null;
        RecommendSongSearchRequest request = new RecommendSongSearchRequest(this, keywords, page);
        // The page is passed as the handler's searchType, so relatives are added to the result
        // only when page is 1.
        RecommendSpecialResponse handler = new RecommendSpecialResponse(this, page);
        res = new ArtistSearchResult();
        KugouHttpClient client = KugouHttpClient.create();
        try {
            client.setTransferListener(handler);
            client.setRetryOnFailure(true);
            client.execute(request, handler);
        } catch (Exception e1) {
            // retry once against the backup url
            KugouHttpClient client2 = KugouHttpClient.create();
            // The backup client gets no transfer listener, so the handler's timestamps are not
            // wired to it here.
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
            } catch (Exception e2) {
                res.setSuccess(false);
                return res;
            }
        } finally {
            // The finally block runs before the failure return as well, so a failed
            // ArtistSearchResult still gets a cost time.
            res.setCostTime(handler.responseTime - handler.requestStartTime);
        }
        handler.parseResponse(res);
        return res;
    }
}

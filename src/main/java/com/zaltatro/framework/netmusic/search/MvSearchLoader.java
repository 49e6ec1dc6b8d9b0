/*
 * Runs one MV keyword search. It builds an MvSearchRequest and an MvSearchResponse and executes
 * them through a KugouHttpClient with retry on failure enabled. If that throws, it runs the same
 * request on a second client after setUsePrimary(false). It then records the handler's timing as
 * the cost time and has the handler parse the stored body into the returned SongSearchResult.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.model.SongSearchResult;

public class MvSearchLoader {

    public MvSearchLoader() {
    }

    public SongSearchResult searchMv(String keywords, int page, String requestId) {
        SongSearchResult res = null;
        MvSearchRequest request = new MvSearchRequest(this, keywords, page);
        // The page number fills the handler's searchType slot and requestId fills its keyword
        // slot. So relatives are added only for page 1, and every MV is tagged with requestId.
        MvSearchResponse handler = new MvSearchResponse(this, page, requestId);

        res = new SongSearchResult();
        KugouHttpClient client = KugouHttpClient.create();
        try {
            // The handler is the transfer listener only for this first client; the backup client
            // below runs without one.
            client.setTransferListener(handler);
            client.setRetryOnFailure(true);
            client.execute(request, handler);
        } catch (Exception e1) {
            // retry once against the backup url
            KugouHttpClient client2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
            } catch (Exception e2) {
                res.setSuccess(false);
                return res;
            }
        } finally {
            // The finally block also runs on the early return, so a failed result still carries
            // the time between onRequestStart and a 200 or 206 status.
            res.setCostTime(handler.responseTime - handler.requestStartTime);
        }

        handler.parseResponse(res);
        return res;
    }
}

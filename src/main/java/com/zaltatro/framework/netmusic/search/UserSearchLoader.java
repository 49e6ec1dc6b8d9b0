/*
 * Runs one user search and keeps the Context that UserSearchRequest reads for version code and
 * device id. The request goes through a KugouHttpClient with retry enabled. If that throws, it
 * goes through a second client after setUsePrimary(false). A SearchResultHandler receives the
 * reply, supplies the timing fields and parses the reply into a PlaylistSearchResult.
 */
package com.zaltatro.framework.netmusic.search;

import android.content.Context;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.model.PlaylistSearchResult;

public class UserSearchLoader {

    /**
     * Read by UserSearchRequest's constructor through the loader, so it must be set before a
     * request is built.
     */
    Context context;

    public UserSearchLoader(Context context) {
        this.context = context;
    }

    public PlaylistSearchResult searchUser(String keywords, int page) {
        PlaylistSearchResult res = null;
        // The request's constructor reads this loader's context for the version code, device id
        // and key.
        UserSearchRequest request = new UserSearchRequest(this, keywords, page);
        SearchResultHandler handler = new SearchResultHandler(this, page);
        res = new PlaylistSearchResult();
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
            } catch (Exception e2) {
                res.setSuccess(false);
                return res;
            }
        } finally {
            // Cost time here is the handler's responseStartTime minus its requestStartTime. It is
            // set in the finally block, so it also applies to the failure return.
            res.setCostTime(handler.responseStartTime - handler.requestStartTime);
        }
        handler.parseSearchResult(res);
        return res;
    }
}

/*
 * Fetches recent visitors for a user id with a VisitorListProtocol request and a VisitorListParser
 * handler, retrying once with setUsePrimary(false) on a new client after a failure.
 */
package com.zaltatro.android.musiczone.protocol;

import android.text.TextUtils;

import com.zaltatro.framework.common.net.KugouHttpClient;

public class RecentVisitorProtocol {
    private final String protocolName = "RecentlyVisitorProtocol";

    public RecentVisitorProtocol() {

    }

    public VisitorListResult getRecentVisitors(String uid, String lastId) {
        VisitorListResult result = null;
        // null is returned without a request when uid is empty or "0", and also when both attempts
        // throw. A non-null result only means a request completed, so the parsed content must be
        // checked separately.
        if (TextUtils.isEmpty(uid)|| "0".equals(uid)) {
            return result;
        }
        /* 请求 */
        VisitorListProtocol request = new VisitorListProtocol(uid, lastId);
        /* 响应 */
        VisitorListParser handler = new VisitorListParser();
        result = new VisitorListResult();
        KugouHttpClient client = KugouHttpClient.create();
        try {
            client.setRetryOnFailure(true);
            client.execute(request, handler);
        } catch (Exception e) {
            try {
                request.setUsePrimary(false);
                client = KugouHttpClient.create();
                client.execute(request, handler);
            } catch (Exception e1) {
                return null;
            }
        }
        handler.handleResult(result);

        return result;
    }
}

/*
 * Fetches a comment count: getCommentCount builds a parameter table with an encrypted key, sends
 * it as a CommentCountRequest through KugouHttpClient, and lets CommentCountResponseHandler parse
 * the reply into a CommentCountResultResp, whose total it returns. The same request, handler and
 * result objects serve both the primary attempt and the retry after setUsePrimary(false).
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.Hashtable;

public class CommentCountLoader {

    /**
     * Both failures are swallowed and give 0. A reply whose status is not "1" also leaves total at
     * its default 0, so callers cannot tell an error from an empty count.
     */
    public int getCommentCount(int payId, int singId) {
        int commentCount = 0;
        /* 请求 */
        CommentCountRequest request = new CommentCountRequest(this);
        request.setParams(buildCommentParams(singId, payId));
        /* 响应 */
        CommentCountResponseHandler handler = new CommentCountResponseHandler(this);
        CommentCountResultResp result = new CommentCountResultResp(this);

        try {
            // 网络请求
            request.setUsePrimary(true);
            KugouHttpClient client = KugouHttpClient.create();
            client.setRetryOnFailure(true);
            client.execute(request, handler);
            handler.handleResult(result);
            /* 评论数 */
            commentCount = result.total;
        } catch (Exception e) {
            try {
                /* 改走备用域名 */
                request.setUsePrimary(false);
                // The retry builds a new client and does not call setRetryOnFailure on it.
                KugouHttpClient client = KugouHttpClient.create();
                client.execute(request, handler);
                handler.handleResult(result);
                /* 评论数 */
                commentCount = result.total;
            } catch (Exception e1) {
            }
        }
        return commentCount;
    }

    /**
     * 构建评论数请求参数
     */
    private Hashtable buildCommentParams(int payId, int singId) {
        // The key input joins its parts with no separator, so ids 12 and 3 produce the same
        // leading text "123" as ids 1 and 23.
        Encryptor encryptor = new Encryptor();
        String key = encryptor.encrypt(String.valueOf(payId) + singId + ProtocolConstants.pid + CommonUtils.getVersionCode(KugouApplication.getAppContext()) + CommonUtils.getImei(KugouApplication.getAppContext())
                + "kgyzone", "UTF-8");

        // Hashtable throws on null values, so this would fail if getImei or getVersionCode
        // returned null.
        Hashtable params = new Hashtable();
        params.put("suid", payId);
        params.put("srid", singId);
        params.put("pid", ProtocolConstants.pid);
        params.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
        params.put("mid", CommonUtils.getImei(KugouApplication.getAppContext()));
        params.put("key", key);
        return params;
    }
}

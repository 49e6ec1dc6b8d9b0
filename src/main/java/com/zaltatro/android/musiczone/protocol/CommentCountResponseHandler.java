/*
 * Keeps the reply bytes as UTF-8 text in handleBytes, then parses that text as JSON into a
 * CommentCountResultResp when handleResult is called. Both calls must go to the same instance in
 * that order, because the body lives only in the responseBody field.
 */
package com.zaltatro.android.musiczone.protocol;

import org.json.JSONObject;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

public class CommentCountResponseHandler implements ResponseListener {
    private String responseBody;
    final CommentCountLoader owner;

    public CommentCountResponseHandler(CommentCountLoader loader) {
        super();
        owner = loader;
    }

    public void parseCommentCount(CommentCountResultResp result) {
        try {
            if (result == null)
                return;
            JSONObject jsonReject = new JSONObject(responseBody);
            LogUtil.logInfo("test", "CommentCountProtocol==============" + responseBody);
            result.status = jsonReject.getString("status");
            // Only status "1" reads total. Any other status leaves total unchanged and copies msg
            // instead.
            if ("1".equals(result.status)) {
                result.total = jsonReject.getInt("total");
            } else {
                result.message = jsonReject.getString("msg");
            }
        } catch (Exception e) {
            // Any parse failure, such as a body that was never set or a missing key, marks the
            // result as status "0" with a generic error message.
            result.status = "0";
            result.message = "未知错误";
        }
    }

    @Override
    public void handleBytes(byte[] data) {
        // Null or empty data leaves any earlier body in place.
        if (data != null && data.length > 0) {
            try {
                responseBody = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleResult(Object obj) {
        parseCommentCount((CommentCountResultResp) obj);
    }
}

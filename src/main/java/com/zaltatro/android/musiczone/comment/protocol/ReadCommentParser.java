/*
 * Reads the status of a read-comment response. handleBytes keeps the UTF-8 text of the body, and
 * handleResult parses it into the ReadCommentResult passed by the loader. Only status is read.
 * message is set only when parsing fails.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class ReadCommentParser implements ResponseListener {

    private final ReadCommentLoader owner;
    private String response;
    public ReadCommentParser(ReadCommentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleBytes(byte[] data) {
        // Null or empty data leaves the stored text as it was.
        if (data != null && data.length > 0) {
            try {
                response = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleResult(Object result) {
        parseReadComment((ReadCommentResult) result);
    }

    /**
     * On success message stays null. When the body is missing or lacks status, the catch sets
     * status "0" and a fixed message.
     */
    public void parseReadComment(ReadCommentResult response) {
        if (response == null) {
            return;
        }

        try {
            JSONObject jObj = new JSONObject(this.response);
            LogUtil.logError("test", "ReadCommentProtocol==============" + this.response);

            response.status = jObj.getString("status");
        } catch (Exception e) {
            response.status = "0";
            response.message = "未知错误";
        }
    }
}

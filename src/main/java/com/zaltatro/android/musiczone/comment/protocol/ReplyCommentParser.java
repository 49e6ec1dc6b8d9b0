/*
 * Parses the response to a reply request. The body is kept as UTF-8 text by handleBytes, and
 * handleResult parses it into the ReplyCommentResult supplied by the loader. On success sex is
 * read if present, and on failure the server message is read.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class ReplyCommentParser implements ResponseListener {

    private final ReplyCommentLoader owner;
    private String response;
    public ReplyCommentParser(ReplyCommentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleBytes(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                response = new String(data, "UTF-8");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleResult(Object result) {
        parseReplyComment((ReplyCommentResult) result);
    }

    /**
     * A missing or malformed body, or a failure status without msg, is caught. It leaves status
     * "0" and a fixed message.
     */
    public void parseReplyComment(ReplyCommentResult response) {
        if (response == null) {
            return;
        }

        try {
            JSONObject jObj = new JSONObject(this.response);
            LogUtil.logError("test", "ReplyCommentProtocol==============" + this.response);

            response.status = jObj.getString("status");
            if("1".equals(response.status)){
                // sex is optional here. Without it the result keeps the value 1 set by its
                // constructor.
                if(jObj.has("sex"))
                    response.sex = jObj.getInt("sex");
            }else{
                response.message = jObj.getString("msg"); 
            }
        } catch (Exception e) {
            response.status = "0";
            response.message = "未知错误";
        }
    }
}

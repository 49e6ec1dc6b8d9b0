/*
 * Parses the response to a new comment. handleBytes keeps the UTF-8 body text, and handleResult
 * parses it into the SendCommentResult from the loader. On status "1" sex is read, and otherwise
 * the server message is read.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class SendCommentParser implements ResponseListener {

    private final SendCommentLoader owner;
    private String response;
    public SendCommentParser(SendCommentLoader owner) {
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
        parseSendComment((SendCommentResult) result);
    }

    /**
     * Unlike the reply parser, sex is required on success. A body with status "1" but no sex
     * throws, and the catch overwrites status with "0" and a fixed message.
     */
    public void parseSendComment(SendCommentResult response) {
        if (response == null) {
            return;
        }

        try {
            JSONObject jObj = new JSONObject(this.response);
            LogUtil.logError("test", "SendCommentProtocol==============" + this.response);

            response.status = jObj.getString("status");
            if("1".equals(response.status)){
                // This is the only read that the reply parser guards with has.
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

/*
 * Response listener for feedback requests. The HTTP layer passes the raw body to handleBytes, and
 * handleResult later parses it into a FeedbackResult. So handleBytes must run before handleResult
 * for a file id to be found.
 */
package com.zaltatro.android.app.userfeedback;

import android.text.TextUtils;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponseParser implements ResponseListener {
    /**
     * Null until handleBytes decodes a body; a later call replaces it.
     */
    private String responseBody;

    @Override
    public void handleResult(Object obj) {
        // Any object that is not a FeedbackResult throws ClassCastException here.
        parseResponse((FeedbackResult) obj);
    }

    public void parseResponse(FeedbackResult feedbackResult) {
        if (feedbackResult != null && !TextUtils.isEmpty(this.responseBody)) {
            try {
                JSONObject jSONObject = new JSONObject(this.responseBody);
                // Status "0" leaves the file id null; any other status, e.g. "1", copies "fid". A
                // missing "status" or "fid" key throws JSONException, which is logged and leaves
                // the result unchanged.
                if (!("0".equals(jSONObject.getString("status")))) {
                    feedbackResult.setFileId(jSONObject.getString("fid"));
                }
            } catch (JSONException e) {
                LogUtil.logDebug(e.getMessage());
            }
        }
    }

    @Override
    public void handleBytes(byte[] bArr) {
        try {
            // If decoding throws, the previous body, or null, is kept.
            this.responseBody = new String(bArr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Result holder that WeChatShare fills: error code 0 with a built message on success, or the link
 * query's non-zero code with no message.
 */
package com.zaltatro.android.wxapi;

import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class ShareInfo {

    private WXMediaMessage message;
    private int errorCode = 0;

    public ShareInfo() {
    }

    public WXMediaMessage getMessage() {
        return this.message;
    }

    public void setMessage(WXMediaMessage message) {
        this.message = message;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

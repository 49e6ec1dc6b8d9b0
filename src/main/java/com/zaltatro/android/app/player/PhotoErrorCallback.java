/*
 * Turns the server reply to a photo error submission into a message for the user, reading it as
 * UTF-8 JSON and choosing the message by its status field.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.protocol.ResponseListener;

import org.json.JSONObject;

class PhotoErrorCallback implements ResponseListener {
    private String responseText;

    final SendPhotoErrorDialog errorDialog;

    PhotoErrorCallback(SendPhotoErrorDialog dialog) {
        this.errorDialog = dialog;
    }

    public void handleBytes(byte[] data) {
        try {
            responseText = new String(data, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Replies that could not be decoded, or that are empty, end here without any message.
        if (responseText == null || responseText.length() == 0) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(responseText);
            int status = obj.getInt("status");
            // A status of 0 gives the failure message and any other status the success message;
            // bad JSON or a missing status field goes to the catch, whose message asks the user to
            // check the network.
            if (status == 0) {
                KugouApplication.postInfo("提交失败");
            } else {
                KugouApplication.postInfo("提交成功");
            }
        } catch (Exception e) {
            KugouApplication.postInfo("提交失败，请检查网络是否连接");
        }
    }

    public void handleResult(Object obj) {
    }

}

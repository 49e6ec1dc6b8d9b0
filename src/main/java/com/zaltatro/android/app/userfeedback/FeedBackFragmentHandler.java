/*
 * The fragment version of the activity handler: any message received here builds and posts one
 * feedback form. Content and contact come from the fragment's edit fields, and every
 * context-needing call uses fragment.getBaseActivity(). The reply body is captured by a response
 * parser during the request. The result goes back to the fragment's handler as message 2 when the
 * request throws and message 1 otherwise. A non-null file id also starts a thread that shows it
 * through the fragment's showToastOnUiThread.
 */
package com.zaltatro.android.app.userfeedback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.player.nativeload.NativeLoader;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.Hashtable;

class FeedBackFragmentHandler extends Handler {
    /**
     * Shared with FeedBackFragmentRunnable, which reaches the fragment through this field.
     */
    final FeedBackFragment fragment;

    public FeedBackFragmentHandler(FeedBackFragment feedback, Looper looper) {
        super(looper);

        this.fragment = feedback;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // The 8 is only an initial capacity; nine keys are added and the table grows.
        Hashtable map = new Hashtable(8);

        String content = this.fragment.contentEdit.getText().toString();
        String beforeError = "So crash : ";
        // In crash-report mode the sent text is "So crash : ", then the typed text, a newline and
        // the native load error; e.g. typed "hang" with error "E" gives "So crash : hang\nE".
        if (this.fragment.fromCrashReport) {
            String errorMsg = NativeLoader.getLoadError();
            String error = beforeError + content + "\n" + errorMsg;
            content = error;
        }
        map.put("content", content);
        map.put("plat", CommonUtils.getPlatform(fragment.getBaseActivity()));
        map.put("contact", this.fragment.contactEdit.getText().toString());
        map.put("mode", CommonUtils.getDeviceModel());
        map.put("version", String.valueOf(CommonUtils.getVersionCode(fragment.getBaseActivity())));
        map.put("imei", CommonUtils.getImei((Context) fragment.getBaseActivity()));
        map.put("nettype", CommonUtils.getNetworkType(fragment.getBaseActivity()));
        map.put("sys", CommonUtils.getOsVersion());

        // Sent under "preversion" as the decimal form of the stored long.
        long pm = AppStateSettings.getInstance().getCoverInstallDateTemp();
        map.put("preversion", String.valueOf(pm));

        FormFeedbackRequest request = new FormFeedbackRequest(map);
        ResponseListener parser = new FeedbackResponseParser();

        try {
            KugouHttpClient.create().execute(request, parser);
        } catch (Exception e) { // request failed
            // Removing queued message 2 before sending keeps at most one failure message pending.
            fragment.handler.removeMessages(2);
            fragment.handler.sendEmptyMessage(2);
            return;
        }

        // handleResult fills the file id only when the captured reply has a status other than "0".
        FeedbackResult result = new FeedbackResult();
        parser.handleResult(result);

        if (result.getFileId() != null) {
            new Thread(new FeedBackFragmentRunnable(this, result)).start();
        }

        // Message 1 follows any request that did not throw, even when no file id came back.
        fragment.handler.removeMessages(1);
        fragment.handler.sendEmptyMessage(1);
    }
}

/*
 * Sends one feedback form for the activity each time this handler receives a message, whatever its
 * what value. The typed content and contact are read from the activity's edit fields, and device
 * details are gathered into a table. The table is posted as a form request, with a response parser
 * that captures the reply body. The outcome goes back to the activity's own handler as message 2
 * when the request throws and message 1 otherwise. A non-null file id in the reply also starts a
 * thread that hands that id to the activity's showMessage.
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

class FeedBackActivityHandler extends Handler {
    /**
     * The activity whose edit fields and handler this class uses; FeedBackActivityRunnable reaches
     * the activity through this field.
     */
    final FeedBackActivity activity;

    public FeedBackActivityHandler(FeedBackActivity feedback, Looper looper) {
        super(looper);
        this.activity = feedback;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // The 8 is only an initial capacity: nine keys are put below and the table grows as
        // needed.
        Hashtable map = new Hashtable(8);

        String content = this.activity.contentEdit.getText().toString();
        String beforeError = "So crash : ";
        // In crash-report mode the sent text becomes the prefix, the typed text, a newline and the
        // native load error, e.g. typed "froze" with error "E" gives "So crash : froze\nE".
        if (this.activity.fromCrashReport) {
            String errorMsg = NativeLoader.getLoadError();
            String errorTitle = beforeError + content + "\n" + errorMsg;
            content = errorTitle;
        }
        map.put("content", content);
        map.put("plat", CommonUtils.getPlatform(activity));
        map.put("contact", this.activity.contactEdit.getText().toString());
        map.put("mode", CommonUtils.getDeviceModel());
        map.put("version", String.valueOf(CommonUtils.getVersionCode(activity)));
        map.put("imei", CommonUtils.getImei((Context) activity));
        map.put("nettype", CommonUtils.getNetworkType(activity));
        map.put("sys", CommonUtils.getOsVersion());

        // The long from settings is sent under "preversion" as a decimal string.
        long pm = AppStateSettings.getInstance().getCoverInstallDateTemp();
        map.put("preversion", String.valueOf(pm));

        FormFeedbackRequest request = new FormFeedbackRequest(map);
        ResponseListener parser = new FeedbackResponseParser();

        try {
            KugouHttpClient.create().execute(request, parser);
        } catch (Exception e) { // request failed
            // Dropping queued failure messages before sending keeps at most one message 2 waiting
            // in the activity's queue.
            activity.handler.removeMessages(2);
            activity.handler.sendEmptyMessage(2);
            return;
        }

        // The parser reads the body it captured during execute; the file id stays null unless the
        // reply's status is something other than "0".
        FeedbackResult result = new FeedbackResult();
        parser.handleResult(result);

        if (result.getFileId() != null) {
            new Thread(new FeedBackActivityRunnable(this, result)).start();
        }

        // Message 1 is sent whenever execute returned without throwing, whether or not a file id
        // came back.
        activity.handler.removeMessages(1);
        activity.handler.sendEmptyMessage(1);
    }
}

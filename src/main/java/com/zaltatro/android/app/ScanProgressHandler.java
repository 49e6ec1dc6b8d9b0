/*
 * Turns ScanProgressThread's messages into view updates on ScanAndWifiFragment. Message 2 shows
 * the PC transfer entry, and message 1 shows the transferring layout and sets the bar and
 * percentage text from msg.obj.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;

/**
 * 进度Handler
 */
class ScanProgressHandler extends Handler {

    final ScanAndWifiFragment fragment;

    ScanProgressHandler(ScanAndWifiFragment fragment) {
        // The no-argument constructor binds to the looper of the thread that creates the handler.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                fragment.showPcTransfer();
                break;

            case 1:
                fragment.showTransferringLayout();
                // msg.obj must be an Integer; for example, 42 sets the bar to 42 and the text to
                // "42%".
                fragment.transferProgress.setProgress((Integer) msg.obj);
                fragment.transferPercentage.setText(((Integer) msg.obj) + "%");
                break;
            default:
                break;
        }
    }

}

/*
 * Sends a lyric error report when run, pairing a LyricErrorRequest with a LyricErrorCallback built
 * for the same dialog.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.framework.common.net.KugouHttpClient;

class LyricErrorSendTask implements Runnable {
    final SendLyricErrorDialog errorDialog;

    LyricErrorSendTask(SendLyricErrorDialog errordialog) {
        errorDialog = errordialog;
    }

    public void run() {
        KugouHttpClient httpClient;
        try {
            httpClient = KugouHttpClient.create();
            httpClient.execute(new LyricErrorRequest(errorDialog),
                    new LyricErrorCallback(errorDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

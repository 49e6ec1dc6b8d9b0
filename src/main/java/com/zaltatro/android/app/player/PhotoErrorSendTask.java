/*
 * Submits a photo error report when run, executing a PhotoErrorRequest with a PhotoErrorCallback
 * on a newly created client.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.framework.common.net.KugouHttpClient;

class PhotoErrorSendTask implements Runnable {
    final SendPhotoErrorDialog errorDialog;

    PhotoErrorSendTask(SendPhotoErrorDialog errordialog) {
        errorDialog = errordialog;
    }

    public void run() {
        KugouHttpClient httpClient;
        try {
            httpClient = KugouHttpClient.create();
            httpClient.execute(new PhotoErrorRequest(errorDialog),
                    new PhotoErrorCallback(errorDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

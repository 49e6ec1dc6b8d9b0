/*
 * Turns download callbacks into messages on the activity's uiHandler, so view changes go through
 * BaseDownloadDialogHandler.
 */
package com.zaltatro.android.common.dialog;

import android.text.TextUtils;

import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.DownloadListenerStub;

class BaseDownloadDialogListener extends DownloadListenerStub {
    final BaseDownloadDialogActivity activity;

    BaseDownloadDialogListener(BaseDownloadDialogActivity baseDownloadDialogActivity) {
        this.activity = baseDownloadDialogActivity;
    }

    @Override
    public synchronized void onDownloadStarted(DownloadFile downloadFile, int i) {
        if (downloadFile != null) {
            // The percent is 100 times the bytes read divided by the file size, so 512 of 2048
            // gives 25. A size of 0 or less sends 0 instead of dividing. The state i rides in
            // arg2.
            this.activity.uiHandler.obtainMessage(1, downloadFile.getFileSize() > 0 ? (int) ((100 * downloadFile.getHaveRead()) / downloadFile.getFileSize()) : 0, i).sendToTarget();
        }
    }

    @Override
    public synchronized void onDownloadFinished(DownloadFile downloadFile, int i) {
        // Strips only the last extension, so "app.v2.apk" becomes "app.v2". Empty names and names
        // without a dot are sent unchanged.
        String fileName = downloadFile.getFileName();
        if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") != -1) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        this.activity.uiHandler.obtainMessage(2, fileName).sendToTarget();
    }
}

/*
 * Converts the download service's callbacks into messages on the activity's progressHandler, so
 * view changes run on the handler's thread rather than the caller's. Both callbacks are
 * synchronized on this listener.
 */
package com.zaltatro.android.download.downloadmanager;

import android.text.TextUtils;

import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.DownloadListenerStub;

class DownloadStatusListener extends DownloadListenerStub {

    final DownloadDialogActivity activity;

    DownloadStatusListener(final DownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onDownloadStarted(final DownloadFile downloadFile, final int state) {
        if (null == downloadFile) return;
        int percent = 0;
        long currSize = downloadFile.getHaveRead();
        long totalSize = downloadFile.getFileSize();
        if (totalSize > 0) {
            // For example, 512 of 2048 bytes gives 25. The value stays 0 when the total size is
            // not positive.
            percent = (int) (currSize * 100 / totalSize);
        }
        // The state is passed through arg2 unchanged; the handler decides what each value means.
        activity.progressHandler.obtainMessage(1, percent, state).sendToTarget();
    }

    @Override
    public synchronized void onDownloadFinished(DownloadFile downloadFile, int state) {
        String name = downloadFile.getFileName();
        if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") != -1) {
            // Strips only the last extension, so "app.v2.apk" becomes "app.v2"; a name with no dot
            // is sent unchanged.
            name = name.substring(0, name.lastIndexOf("."));
        }
        // Sent as what 2, which the handler always shows as an error, whatever the state argument
        // was.
        activity.progressHandler.obtainMessage(2, name).sendToTarget();
    }
    
}

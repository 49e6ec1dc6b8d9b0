/*
 * Waits two seconds in the background, then stops the camera only if a stop is still pending,
 * checking under the manager's lock.
 */
package com.zaltatro.android.mediatransfer.pctransfer.util;

import android.os.AsyncTask;

final class DelayedTransferStopTask extends AsyncTask {

    final AutoFocusManager manager;

    DelayedTransferStopTask(AutoFocusManager cameraController) {
        manager = cameraController;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // An interrupt ends the wait early, and the pending-stop check still runs.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
        }
        synchronized (manager) {
            if (manager.pendingStop) {
                manager.stopCamera();
            }
            return null;
        }
    }
}

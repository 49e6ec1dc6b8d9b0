/*
 * Drives the lock screen's progress loop on the main thread. Each what 2 message refreshes the
 * time texts and asks for the next tick one second later, which scheduleProgressUpdate queues only
 * while something plays.
 */
package com.zaltatro.android.app.lockscreen;

import android.os.Handler;
import android.os.Message;

class LockScreenTimeHandler extends Handler {
    final LockScreenActivity activity;

    LockScreenTimeHandler(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                this.activity.updateProgress();
                this.activity.scheduleProgressUpdate(1000L);
                break;
            default:
                break;
        }
    }
}

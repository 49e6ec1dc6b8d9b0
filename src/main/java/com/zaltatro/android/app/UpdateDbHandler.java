/*
 * Runs the old-database migration for message 1 on the supplied looper, then hands control to the
 * activity's finishing handler with message 2. Any pending 2 is removed first, so only one finish
 * message stays queued.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UpdateDbHandler extends Handler {
    final UpdateDBActivity activity;

    public UpdateDbHandler(UpdateDBActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.migrateOldDatabase(activity.getApplicationContext());
                activity.handler.removeMessages(2);
                activity.handler.sendEmptyMessage(2);
                break;
            default:
                break;

        }
    }
}

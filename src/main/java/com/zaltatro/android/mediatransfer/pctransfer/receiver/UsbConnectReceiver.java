/*
 * Turns the USB transfer broadcast into an activity launch for the same action; broadcasts with
 * any other action are ignored.
 */
package com.zaltatro.android.mediatransfer.pctransfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsbConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.zaltatro.android.USBTRANSFER".equals(action)) {
            Intent startTansferIntent = new Intent("com.zaltatro.android.USBTRANSFER");
            // A receiver's context is not an Activity, so Android requires this flag to start an
            // activity from it.
            startTansferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startTansferIntent);
        }
    }
}

/*
 * Drives the USB status text. Battery changes show "connecting" or "waiting" depending on whether
 * USB power is plugged in. The USB-open broadcast shows success and, after 1.5 s, posts message 2,
 * which USBTransferHandler turns into opening the song transfer screen.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.zaltatro.tv.android.R;

class USBStateReceiver extends BroadcastReceiver {

    final USBTransferFragment fragment;

    USBStateReceiver(USBTransferFragment fragment) {
        super();
        this.fragment = fragment;
    }


        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Once wirelessRequested is true, battery updates no longer overwrite the success
            // text.
            if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED) && !fragment.wirelessRequested){
                if(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB){
                    fragment.statusText.setText(R.string.usb_connetting_text);
                }else{
                    fragment.statusText.setText(R.string.usb_tobe_connet_text);
                }
            }else if(action.equalsIgnoreCase("com.zaltatro.android.mediatransfer.pctransfer_usb_open")){
                fragment.statusText.setText(R.string.usb_connet_success_text);
                fragment.handler.sendEmptyMessageDelayed(2, 1500L);
                // Set after scheduling, so any later battery broadcast leaves the status text
                // alone.
                fragment.wirelessRequested = true;
            }
        }
}

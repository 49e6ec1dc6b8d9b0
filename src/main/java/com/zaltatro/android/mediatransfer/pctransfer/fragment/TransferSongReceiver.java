package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

/**
 * Reacts to three broadcasts for the transfer screen. A PC info update refreshes the connection
 * status. A transfer success raises the success count. A battery change whose plug state is not
 * USB, while the transfer mode is USB, opens a one-time notice that ends the transfer when
 * dismissed.
 */
class TransferSongReceiver extends BroadcastReceiver {

    final TransferSongFragment fragment;

    TransferSongReceiver(TransferSongFragment fragment) {
        this.fragment = fragment;
    }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Calling equalsIgnoreCase on the literal means a null action skips this branch
            // instead of throwing.
            if ("com.zaltatro.android.mediatransfer.pc_info_update".equalsIgnoreCase(action)) {
                fragment.updateConnectionStatus();
            } else if ("com.zaltatro.android.mediatransfer.transfer_success".equalsIgnoreCase(action)) {
                fragment.updateSuccessCount();
            } else if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)
                    && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != BatteryManager.BATTERY_PLUGGED_USB){
                // EXTRA_PLUGGED defaults to 0, so unplugged and AC power both count as not USB.
                // connected is set to true before the dialog opens, so repeated battery broadcasts
                // show it only once.
                if("USB".equals(BackgroundServiceManager.getTransferMode()) && !fragment.connected){
                    fragment.connected = true;
                    CommonDialog dialog = new CommonDialog(fragment.getBaseActivity());
                    dialog.setTitleText("提示");
                    dialog.setMessage("USB连接已断开");
                    dialog.setPositiveButtonText("确定");
                    dialog.setOnDismissListener(new TransferSongExitDismissListener(this));
                    // With the negative button disabled, dismissal leads straight to
                    // stopTransfer() and exit.
                    dialog.setNegativeButtonEnabled(false);
                    dialog.show();
                }
            }

        }
}

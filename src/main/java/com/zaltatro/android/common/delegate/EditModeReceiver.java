/*
 * Turns the three actions registered in setupViews into EditModeHandler messages and
 * progress-dialog changes, so the follow-up work runs through the delegate's handler.
 */
package com.zaltatro.android.common.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EditModeReceiver extends BroadcastReceiver {

    final EditModeDelegate owner;

    EditModeReceiver(EditModeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.remove_watting_dialog".equals(action)) {
            // Result 0 maps to message 0, 2 to message 1, and 1 to message 3; a missing or other
            // result does nothing. Removing before sending collapses repeated broadcasts into one
            // pending message per code.
            switch (intent.getIntExtra("result", -1)) {
                case 0:
                    owner.handler.removeMessages(0);
                    owner.handler.sendEmptyMessage(0);
                    break;
                case 2:
                    owner.handler.removeMessages(1);
                    owner.handler.sendEmptyMessage(1);
                    break;
                case 1:
                    owner.handler.removeMessages(3);
                    owner.handler.sendEmptyMessage(3);
                    break;
            }
        } else if ("com.zaltatro.android.add_to_download_manager".equals(action)) {
            // The dialog is dismissed directly, then edit mode exits through message 3.
            if (owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
            owner.handler.removeMessages(3);
            owner.handler.sendEmptyMessage(3);
        } else if ("com.zaltatro.android.netsong_read_to_add".equals(action)) {
            if (!owner.progressDialog.isShowing()) {
                owner.progressDialog.show();
            }
        }
    }
};

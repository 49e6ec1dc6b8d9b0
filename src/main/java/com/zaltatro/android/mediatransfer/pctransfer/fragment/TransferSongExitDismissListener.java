/*
 * Stops the transfer and closes the receiver's fragment whenever the dialog is dismissed. That
 * includes dismissal by the confirm button.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.DialogInterface;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class TransferSongExitDismissListener implements android.content.DialogInterface.OnDismissListener {

    final TransferSongReceiver receiver;

    TransferSongExitDismissListener(TransferSongReceiver receiver) {
        super();
        this.receiver = receiver;
    }

        public void onDismiss(DialogInterface dialog) {
            BackgroundServiceManager.stopTransfer();
            receiver.fragment.finishFragment();
        }
}

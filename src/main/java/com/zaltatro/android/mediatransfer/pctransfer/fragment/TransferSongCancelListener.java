/*
 * When a dialog is canceled, dismisses the fragment's own dialog field, not necessarily the dialog
 * passed in.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.DialogInterface;

class TransferSongCancelListener implements DialogInterface.OnCancelListener {
 
    final TransferSongFragment fragment;

    TransferSongCancelListener(TransferSongFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        fragment.dialog.dismiss();
    }
}

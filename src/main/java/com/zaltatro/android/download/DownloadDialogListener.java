/*
 * Confirming the dialog posts empty message 3 to the download fragment's handler and ignores the
 * extras; cancelling the dialog does nothing.
 */
package com.zaltatro.android.download;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;

class DownloadDialogListener implements DialogCallback {

    final DownloadManagerFragment fragment;

    DownloadDialogListener(DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Bundle extras) {
        fragment.handler.sendEmptyMessage(3);
    }

    @Override
    public void onCancel(Bundle extras) {
    }
}

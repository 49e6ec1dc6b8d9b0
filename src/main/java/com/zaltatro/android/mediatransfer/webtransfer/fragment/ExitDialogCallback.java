/*
 * Dialog callback for exiting while a transfer is running: confirming optionally broadcasts the
 * go-to-local action and then finishes the owning screen, while cancelling does nothing, so the
 * screen stays open.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;

class ExitDialogCallback implements DialogCallback {
    final WifiWebServerFragment fragment;
    private final boolean gotoLocal;

    ExitDialogCallback(WifiWebServerFragment fragment, boolean gotoLocal) {
        this.fragment = fragment;
        this.gotoLocal = gotoLocal;
    }

    @Override
    public void onConfirm(Bundle bundle) {
        if (gotoLocal) {
            this.fragment.sendBroadcast(new Intent("com.zaltatro.android.action.wifi.transfer.goto.local"));
        }
        this.fragment.finish();
    }

    @Override
    public void onCancel(Bundle bundle) {
    }
}

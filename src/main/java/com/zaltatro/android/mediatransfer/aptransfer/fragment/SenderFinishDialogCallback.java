/*
 * Dialog callback that ends the sender screen. Confirming releases all hotspots and finishes the
 * fragment; cancelling does nothing. It mirrors the receiver's ReceiverDialogCallback step for
 * step.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class SenderFinishDialogCallback implements DialogCallback {

    final WifiTransferSenderFragment fragment;

    SenderFinishDialogCallback(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Bundle arg0) {
    }

    @Override
    public void onConfirm(Bundle arg0) {
        HotspotManager.releaseAll();
        fragment.finish();
    }

}

/*
 * Dialog callback for the receiver screen. Confirming releases every hotspot through
 * HotspotManager and finishes the fragment. Cancelling does nothing.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class ReceiverDialogCallback implements DialogCallback {

    final WifiTransferRecieverFragment fragment;

    ReceiverDialogCallback(WifiTransferRecieverFragment fragment) {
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

/*
 * Confirmation callback of the sender exit dialog, which reaches the fragment through the
 * SenderExitClick that created it. Confirming releases all hotspots and starts
 * WifiTransferMainFragment through the fragment, which is not finished; cancelling does nothing.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class SenderExitDialogCallback implements DialogCallback {

    final SenderExitClick parent;

    SenderExitDialogCallback(SenderExitClick parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(Bundle arg0) {
    }

    @Override
    public void onConfirm(Bundle arg0) {
        HotspotManager.releaseAll();
        Intent intent = new Intent(parent.fragment.activityContext,
                WifiTransferMainFragment.class);
        parent.fragment.startActivity(intent);
    }

}

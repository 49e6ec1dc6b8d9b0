/*
 * Confirmation callback of the receiver exit dialog, which reaches the fragment through the
 * ReceiverExitClick that created it. Confirming releases all hotspots, opens
 * WifiTransferMainFragment and finishes the hosting activity; cancelling leaves everything as it
 * was.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class ReceiverExitDialogCallback implements DialogCallback {
    final ReceiverExitClick parent;

    ReceiverExitDialogCallback(ReceiverExitClick parent) {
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
        // The context is cast to Activity in order to finish it, so activityContext must be an
        // Activity on this path.
        parent.fragment.startActivity(intent);
        ((Activity) parent.fragment.activityContext).finish();
    }

}

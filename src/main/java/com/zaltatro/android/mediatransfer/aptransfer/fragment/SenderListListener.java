/*
 * Receives nearby-device results from the hotspot layer and hands them, together with the
 * device-selection adapter, to a SenderListRunnable on the UI thread. This way the shared
 * deviceList is replaced only on that thread.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.hotspot.NearbyListener;

import java.util.List;

class SenderListListener implements NearbyListener {
    private final WifiSelectAdapter adapter;
    final WifiTransferSenderFragment fragment;

    SenderListListener(WifiTransferSenderFragment fragment, WifiSelectAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onNearbyResults(List results) {
        fragment.activity.runOnUiThread(new SenderListRunnable(this, results,
                adapter));
    }
}

/*
 * Connect request run on a background thread for the chosen access point. An endpoint that is
 * CONNECTED is disconnected first, then connectDirect is called with the scan result's SSID.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.hotspot.ApState;
import com.zaltatro.framework.wifi.hotspot.WifiApItem;

class SenderRequestRunnable implements Runnable {
    private final WifiApItem result;
    final SenderRequestListener parent;

    SenderRequestRunnable(SenderRequestListener parent, WifiApItem result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // Only the CONNECTED state triggers a disconnect; any other state goes straight to
        // connectDirect.
        if (parent.fragment.transferManager.getState() == ApState.CONNECTED) {
            parent.fragment.transferManager.disconnectEndPoint();
        }
        parent.fragment.transferManager.connectDirect(result.getScanResult()
                .SSID);
    }

}

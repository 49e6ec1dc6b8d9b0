/*
 * Reacts to picking a device in the popup. It closes the popup, shows the connecting progress
 * dialog and runs the connect request on a new thread, off the UI thread. SenderConnectListener
 * later dismisses the dialog.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.android.mediatransfer.aptransfer.ui.WifiDeviceSelectCallback;
import com.zaltatro.framework.wifi.hotspot.WifiApItem;

class SenderRequestListener implements WifiDeviceSelectCallback {
    final WifiTransferSenderFragment fragment;

    SenderRequestListener(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(WifiApItem wifiApItem) {
        fragment.selectPopup.dismiss();
        fragment.progressDialog5.show();
        new Thread(new SenderRequestRunnable(this, wifiApItem)).start();
    }

}

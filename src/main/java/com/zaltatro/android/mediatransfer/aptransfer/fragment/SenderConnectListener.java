/*
 * Connection listener for the sender screen that turns each hotspot event into a Runnable posted
 * to the UI thread. Failure shows the busy text, success applies the peer's ArpEntry, and
 * disconnection shows the disconnected text.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.ap.ArpEntry;

class SenderConnectListener implements ConnectionListener {
    final WifiTransferSenderFragment fragment;

    SenderConnectListener(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectFailed(ArpEntry entry) {
        fragment.activity.runOnUiThread(new SenderBusyRunnable(this));
    }

    @Override
    public void onConnected(ArpEntry result) {
        // connected success.
        fragment.progressDialog5.dismiss();

        fragment.activity.runOnUiThread(new SenderConnectedRunnable(this,
                result));

    }

    @Override
    public void onDisconnected(String address) {
        fragment.activity.runOnUiThread(new SenderDisconnectedRunnable(this));
    }

}

/*
 * Connection listener for the receiver screen. A connect or disconnect becomes a UI update through
 * runOnUiThread, which runs the runnable at once on the UI thread and otherwise posts it there.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;

class ReceiverStateListener implements ConnectionListener {
	final WifiTransferRecieverFragment fragment;

	ReceiverStateListener(WifiTransferRecieverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConnected(ArpEntry deviceInfo) {
		fragment.activity.runOnUiThread(new EndpointMessageRunnable(this,
				deviceInfo));
	}

	@Override
	public void onDisconnected(String msg) {
		fragment.activity.runOnUiThread(new DisconnectedRunnable(this));
	}

	/**
	 * A failed connect is ignored, and the screen stays as it was.
	 */
	@Override
	public void onConnectFailed(ArpEntry deviceInfo) {

	}
}

/*
 * Waits on the hotspot server for a device to connect. On a connect it cancels the search timeout
 * (what-code 0) and posts ServerConnectedRunnable to the UI thread to open the receiver screen.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.hotspot.HotspotServer;

class ServerConnectListener implements ConnectionListener {
	final SenderStartClickListener owner;
	private final HotspotServer connection;

	ServerConnectListener(SenderStartClickListener owner,
			HotspotServer connection) {
		this.owner = owner;
		this.connection = connection;
	}

	@Override
	public void onConnected(ArpEntry deviceInfo) {
		owner.fragment.mainHandler.removeMessages(0);
		owner.fragment.activity.runOnUiThread(new ServerConnectedRunnable(
				this, connection, deviceInfo));
	}

	/**
	 * Disconnects and failed connects do nothing here, so the timeout still fires if no device
	 * connects.
	 */
	@Override
	public void onDisconnected(String msg) {

	}

	@Override
	public void onConnectFailed(ArpEntry deviceInfo) {

	}
}

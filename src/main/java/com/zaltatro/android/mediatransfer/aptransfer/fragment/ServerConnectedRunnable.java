/*
 * Runs on the UI thread after the server reports a connection: it hides the loading bar, detaches
 * the listener and opens the receiver screen with the device name.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotServer;

class ServerConnectedRunnable implements Runnable {
	final ServerConnectListener owner;
	private final HotspotServer connection;
	private final ArpEntry deviceInfo;

	ServerConnectedRunnable(ServerConnectListener owner,
			HotspotServer connection, ArpEntry deviceInfo) {
		this.owner = owner;
		this.connection = connection;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public void run() {
		owner.owner.fragment.loadingBar.setVisibility(View.GONE);
		((HotspotBase) connection).removeConnectionListener(owner.owner.fragment.transferListener);
		// Only the device name is passed; unlike ReceiveStartRunnable, no size extra is set.
		Intent intent = new Intent(owner.owner.fragment.activityContext,
				WifiTransferRecieverFragment.class);
		intent.putExtra("extra_device_name",
				deviceInfo.getDevice());
		owner.owner.fragment.startActivity(intent);
	}
}

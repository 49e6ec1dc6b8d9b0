/*
 * Opens the sender screen once the client side has connected to a device; TransferStateListener
 * runs it on the UI thread.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;

import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotClient;

class ReceiveStartRunnable implements Runnable {
	final TransferStateListener owner;
	private final HotspotClient connector;
	private final ArpEntry deviceInfo;

	ReceiveStartRunnable(TransferStateListener owner, HotspotClient connector,
			ArpEntry deviceInfo) {
		this.owner = owner;
		this.connector = connector;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public void run() {
		((HotspotBase) connector).removeConnectionListener(owner.owner.fragment.transferListener);
		// The device name and size are passed as extras for WifiTransferSenderFragment to read.
		Intent intent = new Intent(owner.owner.fragment.activityContext,
				WifiTransferSenderFragment.class);
		intent.putExtra("extra_device_name",
				deviceInfo.getDevice());
		intent.putExtra("extra_device_size",
				deviceInfo.getSize());
		owner.owner.fragment.startActivity(intent);
	}
}

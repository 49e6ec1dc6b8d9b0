/*
 * Client-side connection listener: on a connect, unless the activity is finishing, it cancels
 * timeout message 0 and posts ReceiveStartRunnable to move to the sender screen.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.hotspot.HotspotClient;

class TransferStateListener implements ConnectionListener {
	final ReceiverStartClick owner;
	private final HotspotClient connector;

	TransferStateListener(ReceiverStartClick owner, HotspotClient connector) {
		this.owner = owner;
		this.connector = connector;
	}

	@Override
	public void onDisconnected(String msg) {

	}

	@Override
	public void onConnected(ArpEntry deviceInfo) {
		// A finishing activity gets neither the timeout cancel nor a new screen.
		if (!owner.fragment.activity.isFinishing()) {
			// 阻止超时
			owner.fragment.mainHandler.removeMessages(0);
			owner.fragment.activity.runOnUiThread(new ReceiveStartRunnable(
					this, connector, deviceInfo));
		}
	}

	/**
	 * Failed connects and disconnects are ignored here.
	 */
	@Override
	public void onConnectFailed(ArpEntry deviceInfo) {

	}
}

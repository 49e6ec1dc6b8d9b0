/*
 * Writes the connected device's name into the receiver screen's endpoint text;
 * ReceiverStateListener runs it on the UI thread after a connect.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.tv.android.R;

class EndpointMessageRunnable implements Runnable {
	final ReceiverStateListener owner;
	private final ArpEntry info;

	EndpointMessageRunnable(ReceiverStateListener owner, ArpEntry info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		TextView endpointView = (TextView) owner.fragment
				.findViewById(R.id.endpoint_message);
		// The wifi_transfer_receiver_head string is a format whose single slot is filled by
		// info.getDevice().
		endpointView.setText(String.format(owner.fragment.activity
				.getString(R.string.wifi_transfer_receiver_head),
				info.getDevice()));
	}
}

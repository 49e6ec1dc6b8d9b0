/*
 * Shows a fixed disconnect message in the endpoint text and as a toast; ReceiverStateListener
 * posts it to the UI thread when the other side disconnects.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.TextView;

import com.zaltatro.tv.android.R;

class DisconnectedRunnable implements Runnable {
	final ReceiverStateListener owner;

	DisconnectedRunnable(ReceiverStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		TextView endpointView = (TextView) owner.fragment
				.findViewById(R.id.endpoint_message);
		endpointView.setText("对方已断开连接");
		owner.fragment.showToast("对方已断开连接");
	}
}

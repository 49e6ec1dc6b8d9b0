/*
 * Handles a send-button click by starting the Bluetooth send task through the activity's
 * initToast, which runs it on a new thread.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	
	final BlueToothTransferFragment fragment;

	SendClickListener(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.initToast();
	}

}

/*
 * Leaves the Wi-Fi transfer screen for the Bluetooth transfer screen when clicked, after first
 * queuing a TransferReport statistic with codes 1 and 3.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.mediatransfer.bluetooth.BlueToothTransferFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.TransferReport;

class BluetoothSwitchClickListener implements View.OnClickListener {
	final WifiTransferMainFragment fragment;

	BluetoothSwitchClickListener(WifiTransferMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BackgroundServiceManager.addStatistic(new TransferReport(fragment.activity,1,3));
		// The fragment is passed as the Intent's Context, so WifiTransferMainFragment is itself a
		// Context here, and BlueToothTransferFragment is started as an activity.
		Intent intent = new Intent(fragment,BlueToothTransferFragment.class);
		fragment.startActivity(intent);
	}
}

package com.zaltatro.android.scan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the scan entry page when a scan is over (scan_over), so the user comes back to the list
 * the scan was started from.
 */
class ScanOverReceiver extends BroadcastReceiver {

	final ScanTypeFragment fragment;

	ScanOverReceiver(ScanTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.finish();
	}
}

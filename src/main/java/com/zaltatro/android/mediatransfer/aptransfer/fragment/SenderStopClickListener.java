/*
 * Cancels the sending search: it drops the pending timeout message 0, releases hotspots through
 * HotspotManager and calls the fragment's initToast.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class SenderStopClickListener implements View.OnClickListener {
	final WifiTransferMainFragment fragment;

	SenderStopClickListener(WifiTransferMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.mainHandler.removeMessages(0);
		HotspotManager.releaseAll();
		fragment.initToast();
	}
}

/*
 * Handler that, on any message, releases all hotspot state and switches the main screen to its
 * no-result bar. The message's what value is ignored, and nothing happens once the activity is
 * finishing.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.wifi.hotspot.HotspotManager;

class WifiTransferMainHandler extends Handler {
	final WifiTransferMainFragment fragment;

	WifiTransferMainHandler(WifiTransferMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.activity.isFinishing()) {
			HotspotManager.releaseAll();
			fragment.showNoResultBar();
		}
	}

}

/*
 * Starts the sending side: it records a statistic, shows the search bar, starts the hotspot server
 * with the base path and device model, arms a search timeout on the main handler, and registers a
 * ServerConnectListener that reacts when a device connects.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.TransferReport;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.framework.wifi.hotspot.HotspotServer;
import com.zaltatro.framework.wifi.hotspot.ServerConfig;

class SenderStartClickListener implements View.OnClickListener {
	final WifiTransferMainFragment fragment;

	SenderStartClickListener(WifiTransferMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Report codes 1 and 2 are used here, against 1 and 3 for the Bluetooth switch.
		BackgroundServiceManager.addStatistic(new TransferReport(fragment.activity,1,2));
		fragment.showSearchBar();

		HotspotServer server = HotspotManager.getServer(fragment.activity);
		// The config pairs the storage base path from StringUtil with this device's model name.
		ServerConfig config = new ServerConfig(
				StringUtil.getBasePath(fragment.activity),
				CommonUtils.getDeviceModel());
		server.startServer(config);
		// Message 0 delayed by timeoutMs is the search timeout. ServerConnectListener and
		// SenderStopClickListener cancel it by the same what-code 0.
		fragment.mainHandler.sendEmptyMessageDelayed(0, fragment.timeoutMs);

		// Kept on the fragment so ServerConnectedRunnable can later remove this same instance.
		fragment.transferListener = new ServerConnectListener(this, server);

		((HotspotBase) server).addConnectionListener(fragment.transferListener);
	}
}

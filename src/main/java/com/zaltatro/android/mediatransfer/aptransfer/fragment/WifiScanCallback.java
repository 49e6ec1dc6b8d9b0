/*
 * Picks the strongest access point from a scan and connects the client to it with retry, unless
 * the client is already connected or connecting.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.hotspot.ApState;
import com.zaltatro.framework.wifi.hotspot.HotspotClient;
import com.zaltatro.framework.wifi.hotspot.ScanListener;
import com.zaltatro.framework.wifi.hotspot.WifiApItem;

import java.util.List;

class WifiScanCallback implements ScanListener {
	final ReceiverStartClick owner;
	private final HotspotClient connector;

	WifiScanCallback(ReceiverStartClick owner, HotspotClient connector) {
		this.owner = owner;
		this.connector = connector;
	}

	@Override
	public void onScanResults(List scanResults) {
		if (connector.getState() != ApState.CONNECTED
				&& connector.getState() != ApState.CONNECTING) {
			WifiApItem item = null;
			for (WifiApItem temp : (List<WifiApItem>) scanResults) {
				// The entry with the highest signal level is kept, and on a tie the earlier entry
				// stays; for example, levels -60, -45, -45 pick the second.
				if (item == null) {
					item = temp;
				} else {
					// 看信号
					if (item.getScanResult().level < temp.getScanResult().level) {
						item = temp;
					}
				}
			}
			// An empty scan list leaves item null, and no connect starts.
			if (item != null) {
				String ssid = item.getScanResult().SSID;
				connector.connectWithRetry(ssid);
			}
		}
	}
}

/*
 * Callback that receives the scanned access point chosen from the device list.
 */
package com.zaltatro.android.mediatransfer.aptransfer.ui;

import com.zaltatro.framework.wifi.hotspot.WifiApItem;

public interface WifiDeviceSelectCallback {
	public void onItemSelected(WifiApItem item);
}

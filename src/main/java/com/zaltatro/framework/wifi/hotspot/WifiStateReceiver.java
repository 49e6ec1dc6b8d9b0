/*
 * Receives Wi-Fi broadcasts for HotspotClient. A scan-result broadcast adds newly seen hotspots
 * whose SSID starts with a fixed prefix to the client's scan list, then notifies the scan and
 * nearby listeners. A network-state broadcast that reaches CONNECTED posts a delayed connect or
 * SSID-retry message to ClientHandler, which then searches for the peer.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WifiStateReceiver extends BroadcastReceiver {

    final HotspotClient client;

    WifiStateReceiver(final HotspotClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // wifi scan result
            List scanResults = client.wifiHelper.getScanResults();
            // A null list skips the whole broadcast, with no listener called.
            if (scanResults != null) {
                boolean added = false;
                // finded collects every matching hotspot in this scan, including known ones, while
                // added records whether any was new. Example: with known list [A] and a scan of A
                // and B, B is appended, added becomes true and finded is [A, B].
                List finded = new ArrayList(5);
                Iterator iter = scanResults.iterator();
                ScanResult scanResult;
                WifiApItem wifiApItem;
                while (iter.hasNext()) {
                    scanResult = (ScanResult) iter.next();
                    if (scanResult.SSID.startsWith("AKugou")) {
                        wifiApItem = new WifiApItem(scanResult);
                        if (!client.scanResults.contains(wifiApItem)) {
                            added = true;
                            client.scanResults.add(wifiApItem);
                        }
                        finded.add(wifiApItem);
                    }
                }
                // The scan listener gets the whole accumulated list only when something new
                // appeared; the nearby listener gets this scan's matches on every broadcast, even
                // when that list is empty.
                if (added) {
                    LogUtil.logDebug("WifiAp", "available result");
                    if (client.scanListener != null) {
                        client.scanListener.onScanResults(client.scanResults);
                    }
                }
                if (client.nearbyListener != null) {
                    client.nearbyListener.onNearbyResults(finded);
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // wifi network information changed
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Network-state broadcasts without network info are ignored.
            if (networkInfo == null) {
                return;
            }
            NetworkInfo.DetailedState ds = networkInfo.getDetailedState();
            switch (ds) {
                case AUTHENTICATING:
                    LogUtil.logDebug("AUTHENTICATING");
                    break;
                case CONNECTED:
                    LogUtil.logDebug("WifiAp", "wifi connected : "
                            + client.state);
                    // Once the client is CONNECTED, later Wi-Fi CONNECTED broadcasts post nothing.
                    if (client.state != ApState.CONNECTED) {
                        // Removing the pending message before posting means a burst of broadcasts
                        // leaves one message, which runs 500 ms after the last broadcast.
                        if (client.useSsidRetry) {
                            client.handler
                                    .removeMessages(ClientHandler.MSG_CONNECTION_DO_SSID_RETRY);
                            client.handler
                                    .sendEmptyMessageDelayed(
                                            ClientHandler.MSG_CONNECTION_DO_SSID_RETRY,
                                            500);
                        } else {
                            client.handler
                                    .removeMessages(ClientHandler.MSG_CONNECTION_DO_CONNECT);
                            client.handler
                                    .sendEmptyMessageDelayed(
                                            ClientHandler.MSG_CONNECTION_DO_CONNECT,
                                            500);
                        }

                    }
                    break;
                case DISCONNECTED:
                    LogUtil.logDebug("DISCONNECTED");
                    break;
                case OBTAINING_IPADDR:
                    LogUtil.logDebug("OBTAINING_IPADDR");
                    break;
                default:
                    break;
            }
        }
    }

}

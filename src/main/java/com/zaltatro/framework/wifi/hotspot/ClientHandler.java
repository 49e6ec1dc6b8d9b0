/*
 * Runs on the client's connection looper and handles three kinds of delayed message: a connect
 * attempt, a periodic rescan, and an SSID-retry attempt. Both connect kinds call doConnect2 with
 * 15 probe rounds. Success sets the client to CONNECTED. A failed plain connect drops back to
 * IDLE, while a failed retry moves on to the next scanned hotspot not yet tried.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;

import java.util.Iterator;

class ClientHandler extends Handler {

    static final int MSG_CONNECTION_DO_CONNECT = 0;
    static final int MSG_CONNECTION_SCAN = 1;
    /**
     * 连接失败时依次尝试附近其余的热点
     */
    static final int MSG_CONNECTION_DO_SSID_RETRY = 2;
    /**
     * Rescan interval in milliseconds; startScanning also uses it for the first delayed rescan.
     */
    static final int SCAN_PERIOD = 5000;

    final HotspotClient client;

    ClientHandler(final HotspotClient client, final Looper looper) {
        super(looper);
        this.client = client;
    }


    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == MSG_CONNECTION_DO_CONNECT) {
            // An existing CONNECTED state short-circuits the check, so doConnect2 only runs when
            // no end point is linked yet.
            if (client.state == ApState.CONNECTED
                    || client.doConnect2(false, 15)) {
                client.setState(ApState.CONNECTED);
            } else {
                client.setState(ApState.IDLE);
                LogUtil.logDebug("WifiAp", "cannot connect");
            }
        } else if (msg.what == MSG_CONNECTION_SCAN) {
            // 重新扫描连接.
            client.wifiHelper.startScan();
            // 定期重新扫描
            client.handler.sendEmptyMessageDelayed(
                    ClientHandler.MSG_CONNECTION_SCAN, SCAN_PERIOD);
        } else if (msg.what == MSG_CONNECTION_DO_SSID_RETRY) {
            if (client.state == ApState.CONNECTED
                    || client.doConnect2(true, 15)) {
                client.setState(ApState.CONNECTED);
            } else {
                // 连接不上了.尝试下一个热点
                LogUtil.logDebug("WifiAp", "connecting wifiApList count : "
                        + client.scanResults.size());

                // Stays true only when every scanned SSID is already in attemptedSsids; then the
                // set is cleared and the first result is tried again, so retries cycle through the
                // list. Example: results A, B with attempts {A} try B next; with attempts {A, B}
                // the set is cleared and A is retried.
                boolean allConnected = true;
                WifiApItem wifiapItem;
                for (Iterator it = client.scanResults.iterator(); it.hasNext();) {
                    wifiapItem = (WifiApItem) it.next();
                    if (!client.attemptedSsids.contains(wifiapItem
                            .getScanResult().SSID)) {
                        client.connectWithRetry(wifiapItem.getScanResult().SSID);
                        allConnected = false;
                        break;
                    }
                }
                if (allConnected) {
                    client.attemptedSsids.clear();
                    // With an empty scan list nothing is posted, so the retry chain stops here.
                    if (client.scanResults.size() > 0) {
                        client.connectWithRetry(((WifiApItem) client.scanResults
                                .get(0)).getScanResult().SSID);
                    }
                }
            }
        }
    }
}

/*
 * Tears a HotspotClient down on its own thread. It disconnects a linked end point, marks the
 * client CLOSED and unregisters the Wi-Fi receiver. It then clears the scan bookkeeping, stops the
 * transfer server and quits the connection looper. Finally it restores the saved network state,
 * removes each network id the client added, and releases the wake lock.
 */
package com.zaltatro.framework.wifi.hotspot;

import java.util.Iterator;

final class ClientCloseTask implements Runnable {
    final HotspotClient client;

    ClientCloseTask(HotspotClient client) {
        this.client = client;
    }

    public void run() {

        if (client.state == ApState.CONNECTED) {
            client.disconnectEndPoint();
        }
        // CLOSED is set before the looper quits, so a doConnect2 loop still running sees it and
        // returns false.
        client.setState(ApState.CLOSED);

        if (client.receiverRegistered) {
            client.context.unregisterReceiver(client.stateReceiver);
            client.receiverRegistered = false;
        }

        client.attemptedSsids.clear();
        client.scanResults.clear();
        client.apController.stopServer();

        if (client.connectionThread != null) {

            client.connectionThread.getLooper().quit();
            try {
                client.connectionThread.join(500);
            } catch (InterruptedException e) {
            }
        }
        // 恢复网络连接的状态
        client.restoreNetworkState();

        // 移除本次添加的网络
        Iterator iter = client.connectedIds.iterator();
        while (iter.hasNext()) {
            int connect = ((Integer) iter.next()).intValue();
            client.wifiHelper.removeNetwork(connect);
        }

        client.releaseWakeLock();
    }
}

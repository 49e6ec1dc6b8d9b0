/*
 * Connection callbacks that HotspotClient registers on its own WifiApServer, keeping the client's
 * state, current end point and joined network id in step with the transfer link.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.net.wifi.WifiInfo;

import com.zaltatro.framework.wifi.ap.ArpEntry;

class ClientListener implements ConnectionListener {
    final HotspotClient client;

    ClientListener(final HotspotClient client) {
        this.client = client;
    }

    @Override
    public void onDisconnected(String reason) {
        client.setState(ApState.IDLE);
        client.currentEndPoint = null;
        // 断开时移除已经保存的网络
        if (client.connectedNetworkId != -1) {
            client.wifiHelper.removeNetwork(client.connectedNetworkId);
        }
    }

    @Override
    public void onConnected(ArpEntry endPoint) {
        client.setState(ApState.CONNECTED);
        client.attemptedSsids.clear();
        client.useSsidRetry = false;
        // The network id saved here is the one onDisconnected removes later.
        WifiInfo info = client.wifiHelper.getConnectionInfo();
        if (info != null) {
            client.connectedNetworkId = info.getNetworkId();
        }
    }

    @Override
    public void onConnectFailed(ArpEntry endPoint) {
        // 连接失败.清除状态,返回IDLE
        client.setState(ApState.IDLE);
        client.currentEndPoint = null;
    }
}

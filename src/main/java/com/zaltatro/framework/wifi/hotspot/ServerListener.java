/*
 * Keeps HotspotServer's state and current end point in step with WifiApServer events; unlike the
 * client listener, both a disconnect and a failed connect move the server to CLOSED rather than
 * IDLE.
 */
package com.zaltatro.framework.wifi.hotspot;

import com.zaltatro.framework.wifi.ap.ArpEntry;

final class ServerListener implements ConnectionListener {

    final HotspotServer server;

    ServerListener(final HotspotServer server) {
        this.server = server;
    }

    @Override
    public void onDisconnected(String reason) {
        server.setState(ApState.CLOSED);
        server.currentEndPoint = null;
    }

    @Override
    public void onConnected(ArpEntry endPoint) {
        server.setState(ApState.CONNECTED);
        server.currentEndPoint = endPoint;
    }

    @Override
    public void onConnectFailed(ArpEntry endPoint) {
        server.setState(ApState.CLOSED);
        server.currentEndPoint = null;
    }

}

/*
 * Shuts the server down on its own thread. It disconnects a linked end point, stops the transfer
 * server, turns the hotspot off, restores the saved network and mobile data, and then marks the
 * server CLOSED and releases the wake lock.
 */
package com.zaltatro.framework.wifi.hotspot;

final class ServerCloseTask implements Runnable {

    final HotspotServer server;
    ServerCloseTask(HotspotServer server) {
        this.server = server;
    }

    public void run() {
        if (server.state == ApState.CONNECTED) {
            server.disconnect();
        }
        server.apController.stopServer();
        // disable the hotspot
        server.startHotspot(false);
        // restore initial wifi state
        server.restoreNetwork();
        server.setState(ApState.CLOSED);
        server.releaseWakeLock();
    }
}

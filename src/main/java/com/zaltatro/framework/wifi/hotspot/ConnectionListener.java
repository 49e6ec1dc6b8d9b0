package com.zaltatro.framework.wifi.hotspot;

import com.zaltatro.framework.wifi.ap.ArpEntry;

/**
 * users of {@link HotspotServer} or {@link HotspotClient} can get
 * connect/disconnect events by registering listeners.
 */
public interface ConnectionListener {

    /**
     * called when a connection is established
     * 
     * @param endPoint another party in connection
     */
    void onConnected(ArpEntry endPoint);

    /**
     * called when connection is broken
     * 
     * @param reason string that describes the reason of disconnection
     */
    void onDisconnected(String reason);

    /**
     * called when connection attempt failed
     * 
     * @param endPoint another party in connection
     */
    void onConnectFailed(ArpEntry endPoint);

}

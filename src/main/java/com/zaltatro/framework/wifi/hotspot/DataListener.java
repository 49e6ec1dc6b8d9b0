package com.zaltatro.framework.wifi.hotspot;

import com.zaltatro.framework.wifi.ap.TransferProgress;

/**
 * Users of {@link HotspotServer} or {@link HotspotClient} can get data events
 * by registering a data callback listener
 */
public interface DataListener {

    /**
     * called when new network found
     * 
     * @param result new network found
     */
    void onNetworkFound(TransferProgress result);

}

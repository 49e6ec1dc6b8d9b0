package com.zaltatro.framework.wifi.hotspot;

import java.util.List;

/**
 * users of {@link HotspotClient} can receive wifi scanning results by
 * registering instance of this interface
 * 
 */
public interface ScanListener {

    /**
     * called when new wifi hotspots have been discovered
     * 
     * @param wifiApList newly available wifi list, item type is {@link WifiApItem}.
     */
    void onScanResults(List wifiApList);

}

/*
 * Wraps a Wi-Fi ScanResult so that list lookups treat scan results with the same SSID as equal,
 * which lets WifiStateReceiver skip hotspots already in the client's list.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.net.wifi.ScanResult;

/**
 * wifi列表中的项目对象。
 */
public class WifiApItem {

    private ScanResult scanResult;

    public WifiApItem(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || (obj instanceof WifiApItem && ((WifiApItem) obj).getScanResult().SSID
                        .equals(scanResult.SSID));
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    @Override
    public String toString() {
        return scanResult.toString();
    }

}

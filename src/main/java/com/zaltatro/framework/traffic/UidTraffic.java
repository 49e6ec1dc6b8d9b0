package com.zaltatro.framework.traffic;

import android.net.TrafficStats;

import com.zaltatro.android.app.KugouApplication;

/**
 * UID based traffic statistics
 */
public class UidTraffic {

    public static long getRxBytes(){
        // Bytes received by this app's UID since boot. TrafficStats returns UNSUPPORTED (-1) where
        // this is unavailable.
        return TrafficStats.getUidRxBytes(uid);
    }

    // UID of this application
    private static int uid = KugouApplication.getAppContext().getApplicationInfo().uid;
}

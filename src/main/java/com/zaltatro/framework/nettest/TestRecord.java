/*
 * One URL check outcome with its time and derived host; isFailure treats NET_OK and NET_NO_NETWORK
 * as not failed.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.download.netstatus.NetStatus;

class TestRecord {
    public String host;
    public boolean hasKugouTag;
    public long timestamp;
    public NetStatus status;
    public String url;

    public TestRecord(String url2, NetStatus status2, boolean hasTag) {
        this.url = url2;
        this.status = status2;
        this.hasKugouTag = hasTag;
        this.timestamp = System.currentTimeMillis();
        // Null when the URL does not parse or has no host.
        this.host = NetUtils.extractHostPort(this.url);
    }

    /**
     * Always refreshes the timestamp. Returns false only when the status stays NET_OK, and true
     * for any change or any non-OK status.
     */
    public boolean updateStatus(NetStatus newStatus) {
        boolean say;
        this.timestamp = System.currentTimeMillis();
        if (this.status != newStatus || newStatus != NetStatus.NET_OK) {
            this.status = newStatus;
            say = true;
        } else {
            say = false;
        }
        return say;
    }

    public boolean isFailure() {
        return (this.status == NetStatus.NET_OK || this.status == NetStatus.NET_NO_NETWORK) ? false : true;
    }
}

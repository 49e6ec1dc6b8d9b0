/*
 * Carries the outcome from UrlResponseParser to SongUrlFetcher: info holds the parsed entry, or
 * null if parsing failed, and key holds the raw response text.
 */
package com.zaltatro.framework.service.url;

import com.zaltatro.android.common.entity.NetSongUrlInfo;

public class UrlResult {

    private NetSongUrlInfo info;
    private String key;

    public NetSongUrlInfo getInfo() {
        return this.info;
    }

    public void setInfo(NetSongUrlInfo info) {
        this.info = info;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Holds the raw bytes from the last handleBytes call and, when handleResult or deliverData runs,
 * passes those stored bytes to HotWordLoader.saveHotWords.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.netmusic.search.hotword.HotWordLoader;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class ResponseDataHolder implements ResponseListener {
    private byte[] responseData;

    @Override
    public void handleResult(Object arg0) {
        deliverData((byte[]) arg0);
    }

    public void deliverData(byte[] responseData) {
        // The stored bytes are saved, not the argument; nothing is saved until handleBytes has
        // supplied non-null data.
        if (this.responseData != null) {
        	HotWordLoader.saveHotWords(this.responseData);
        }
    }

    @Override
    public void handleBytes(byte[] bytes) {
        this.responseData = bytes;
    }
}

/*
 * Stores the category list reply bytes. When handleResult gets an ArrayList, it passes the bytes
 * to ClassficationListParser with caching on, so a successful parse may also rewrite the cache
 * file. The parser's boolean result is discarded.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import com.zaltatro.android.netmusic.bills.classfication.ClassficationListParser;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;

public class SpecialListResponseHandler implements ResponseListener {
    final SpecialListLoader owner;

    public SpecialListResponseHandler(SpecialListLoader springerLoader) {
        owner = springerLoader;
    }

    @Override
    public void handleBytes(byte data[]) {
        this.data = data;
    }
    
    @Override
    public void handleResult(Object o) {
        fillSpecialList((ArrayList) o);
    }

    public void fillSpecialList(ArrayList result) {
        ClassficationListParser.parseCategories(result, data, true);
    }

    private byte[] data;
}

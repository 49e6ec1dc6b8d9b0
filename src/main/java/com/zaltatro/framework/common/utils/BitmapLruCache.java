/*
 * A HashMap that remembers the order in which keys were first put, so trimToSize can evict the
 * oldest entry and recycle its value when that value is a Bitmap. keyOrder and the map are updated
 * together inside the synchronized put and trimToSize.
 */
package com.zaltatro.framework.common.utils;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapLruCache extends HashMap {

    /**
     * Keys in first-insertion order. A key put again keeps its old position, so eviction follows
     * insertion age, not use; keys enter this list only through put.
     */
    private ArrayList keyOrder = new ArrayList();
    private int maxSize;

    public BitmapLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public synchronized Object put(Object key, Object value) {
        if (!containsKey(key)) {
            this.keyOrder.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public Object get(Object key) {
        return super.get(key);
    }

    /**
     * Evicts a single entry per call, and only when size is at least maxSize. With maxSize 10, the
     * tenth distinct put followed by trimToSize leaves 9 entries, so calling it after each put
     * keeps the map below maxSize.
     */
    public synchronized void trimToSize() {
        if (size() >= this.maxSize) {
            removeEldest();
        }
    }

    /**
     * Called only from the synchronized trimToSize, so it runs under the map's lock.
     */
    private void removeEldest() {
        if (this.keyOrder.size() > 0) {
            Object obj = this.keyOrder.get(0);
            Object bitmapObj = get(obj);
            if ((bitmapObj instanceof Bitmap)) {
                ((Bitmap) bitmapObj).recycle();
            }
            // remove(Object) drops the first matching key, which is index 0 here.
            this.keyOrder.remove(obj);
            remove(obj);
        }
    }

    public synchronized void recycleAll() {
        Iterator iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Bitmap bitmap = (Bitmap) ((WeakReference) entry.getValue()).get();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}

/*
 * Holds an index and a size and derives an offset from them, relative to the static sBase.
 */
package com.zaltatro.android.netmusic.search;

public class PagePosition {
    private int index;
    private int size;
    
    /**
     * Static, so changing it shifts computeOffset for every instance at once.
     */
    public static int sBase;

    public PagePosition(int _index, int _size) {
        index = _index;
        size = _size;
    }

    int getSize() {
        return size;
    }
    
    int computeOffset() {
        // Example: index 3, size 4 and sBase 1 give 6 + 4 + 1 - 4 = 7.
        return index * 2 + size + 1 - (sBase + 1) * 2;
    }

}

/*
 * Orders File objects by lastModified ascending, so a sort puts the oldest file first; compare
 * casts its raw Objects, so only Files may be sorted with it.
 */
package com.zaltatro.framework.common.utils;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return compareModified((File) first, (File) second);
    }

    public int compareModified(File first, File second) {
        long l = first.lastModified() - second.lastModified();
        // Returns the sign of the long difference instead of casting it to int, since that cast
        // could overflow and flip the order.
        return l > 0L ? 1 : l == 0L ? 0 : -1;
    }
}

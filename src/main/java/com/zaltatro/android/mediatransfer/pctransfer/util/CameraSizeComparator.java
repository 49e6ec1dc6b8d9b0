/*
 * Orders Camera.Size values by pixel area, so 1920×1080 sorts before 1280×720; the helper it is
 * built with is kept but not used in comparing.
 */
package com.zaltatro.android.mediatransfer.pctransfer.util;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator {

    final CameraSizeHelper owner;

    CameraSizeComparator(CameraSizeHelper cameraSizeHelper) {
        owner = cameraSizeHelper;
    }

    public int compare(Object lhs, Object rhs) {
        return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
    }

    // Orders sizes by area, largest first
    public int compareSizes(Camera.Size size, Camera.Size size1) {
        int i = size.height * size.width;
        int j = size1.height * size1.width;
        if (j < i) {
            return -1;
        }
        // Equal areas tie, so 640×480 and 480×640 compare as 0.
        return j <= i ? 0 : 1;
    }
}

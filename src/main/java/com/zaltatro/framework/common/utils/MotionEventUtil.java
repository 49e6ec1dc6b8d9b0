/*
 * Thin wrappers over MotionEvent pointer calls. getPointerX and getPointerY read the event's
 * first-pointer coordinates when the argument is 0 or less and otherwise pass it to getX(int) or
 * getY(int); the other two forward their arguments directly.
 */
package com.zaltatro.framework.common.utils;

import android.view.MotionEvent;

public class MotionEventUtil {
    public static float getPointerX(MotionEvent e, int pointerId) {
        return pointerId > 0 ? e.getX(pointerId) : e.getX();
    }

    public static float getPointerY(MotionEvent e, int pointerId) {
        return pointerId > 0 ? e.getY(pointerId) : e.getY();
    }

    public static int getPointerIdAt(MotionEvent e, int pointerIndex) {
        return e.getPointerId(pointerIndex);
    }

    public static int findPointerIndexOf(MotionEvent e, int pointerId) {
        return e.findPointerIndex(pointerId);
    }
}

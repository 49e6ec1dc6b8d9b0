/*
 * Single callback fired when something has opened.
 */
package com.zaltatro.android.common.widget;

public interface OpenListener {
    public void onOpened();
}

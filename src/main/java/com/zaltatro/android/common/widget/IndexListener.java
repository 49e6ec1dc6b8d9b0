/*
 * Callback that receives a new index value when it changes.
 */
package com.zaltatro.android.common.widget;

public interface IndexListener {
    public void onIndexChanged(int index);
}

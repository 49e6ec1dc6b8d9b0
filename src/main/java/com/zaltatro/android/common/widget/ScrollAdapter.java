/*
 * Supplies item heights and touch offsets, binds an item's view during an action, and applies a
 * move from one position to another.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface ScrollAdapter {

    int getItemHeight(int position);

    int getItemOffset(int position, int touchPosition);

    void onBindItem(View view, View target, int action, int from, int to);

    void onMove(int from, int to);
}

/*
 * Notified when an item is selected, when it is released at a position, and when the touch state
 * resets.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface ItemTouchCallback {

    void onItemSelected(View view, int position);

    void onItemReleased(View view, int selectedPosition);

    void onReset();
}

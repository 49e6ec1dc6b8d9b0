/*
 * Supplies per-position item widths and is told where each child was laid out.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface ItemCallback {
    public int getItemWidth(int position);
    
    public void onLayoutItem(View child, int childRight, int bottom);

}

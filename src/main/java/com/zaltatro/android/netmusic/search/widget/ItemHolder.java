/*
 * Per-item state for ConstellationView: the inflated views, the ring radius, the laid-out centre
 * and the keyword.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
    View view;
    ImageView circleView;
    TextView textView;
    int radius;
    int centerX;
    int centerY;
    String keyword;
    final ConstellationView parent;

    ItemHolder(ConstellationView parent) {
        this.parent = parent;
    }
}

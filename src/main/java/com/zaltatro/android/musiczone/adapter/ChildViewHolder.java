/*
 * Caches the views of one playlist child row, so the expandable adapter looks them up once per
 * inflated row and reuses them when the row is recycled.
 */
package com.zaltatro.android.musiczone.adapter;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    TextView byNameText;
    TextView songCountText;
    TextView titleText;
    ImageButton menuButton = null;
    GridView menuGrid = null;
    ImageView iconImage = null;

    ChildViewHolder() {
    }
}

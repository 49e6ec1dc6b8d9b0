package com.zaltatro.android.musiczone.adapter;

import android.widget.TextView;

/**
 * Title view of one group row, kept as the row's tag.
 */
class GroupViewHolder {
    TextView nameText;

    GroupViewHolder() {
    }
}

/*
 * View holder that keeps the TextView of one tag cell.
 */
package com.zaltatro.android.musiczone.edit;

import android.widget.TextView;

class TagViewHolder {
    TextView nameView;
}

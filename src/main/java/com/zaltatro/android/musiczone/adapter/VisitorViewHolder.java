/*
 * Holds the single icon view of a recent-visitor row for reuse.
 */
package com.zaltatro.android.musiczone.adapter;

import android.widget.ImageView;

class VisitorViewHolder {
    ImageView image = null;

    VisitorViewHolder() {
    }
}

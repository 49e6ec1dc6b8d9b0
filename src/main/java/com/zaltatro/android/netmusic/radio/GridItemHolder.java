/*
 * Caches the views of one channel grid cell, so RadioChannelAdapter rebinds recycled cells without
 * repeating view lookups.
 */
package com.zaltatro.android.netmusic.radio;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class GridItemHolder {
    KGImageView image;
    ImageView cover;
    TextView subtitle;
    TextView title;
    ImageButton playButton;

    GridItemHolder() {
    }
}

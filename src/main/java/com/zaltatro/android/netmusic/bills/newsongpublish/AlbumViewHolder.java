/*
 * Caches one album row's views so getView avoids repeated findViewById lookups.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class AlbumViewHolder {
    KGImageView image;
    ImageView cover;
    TextView subtitle;
    TextView title;
}

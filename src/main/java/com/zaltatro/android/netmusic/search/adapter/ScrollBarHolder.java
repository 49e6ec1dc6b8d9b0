/*
 * Groups an image, an icon, a title text, an info text and the ScrollBarAdapter given at
 * construction, which never changes afterwards.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class ScrollBarHolder {

    KGImageView image;

    ImageView icon;

    TextView title, info;

    final ScrollBarAdapter adapter;

    ScrollBarHolder(ScrollBarAdapter adapter) {
        this.adapter=adapter;
    }

}

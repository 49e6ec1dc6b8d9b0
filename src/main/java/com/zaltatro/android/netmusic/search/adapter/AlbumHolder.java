/*
 * Holds the view references for one album entry: its container, cover image, title and singer
 * name.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class AlbumHolder {
    View container;
    KGImageView image;
    TextView title;
    TextView singerName;
}

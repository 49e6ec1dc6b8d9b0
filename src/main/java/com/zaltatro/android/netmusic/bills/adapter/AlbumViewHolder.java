/*
 * Holds the views of one half of a two-album row; SingerAlbumAdapter keeps two of these per row in
 * an array stored as the row's tag.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class AlbumViewHolder {

    KGImageView albumImage;
    TextView titleText;
    TextView singerNameText;
    View itemView;
    final SingerAlbumAdapter owner;

    AlbumViewHolder(SingerAlbumAdapter singerAlbumAdapter) {
        owner = singerAlbumAdapter;
    }
}

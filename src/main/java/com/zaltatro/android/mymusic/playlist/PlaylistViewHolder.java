/*
 * Groups the widget references of one playlist row, including a container view, texts, images and
 * a grid, so an adapter can reuse them.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a playlist row.
 */
class PlaylistViewHolder {
    View container;
    TextView title;
    TextView subtitle;
    TextView count;
    ImageView cover;
    ImageView arrow;
    GridView grid;
}

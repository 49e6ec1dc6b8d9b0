package com.zaltatro.android.mymusic.playlist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a checkable list row.
 */
class PlaylistItemViewHolder {
    CheckBox checkBox;

    TextView count;
    ImageView cover;
    TextView subtitle;
    TextView title;
}

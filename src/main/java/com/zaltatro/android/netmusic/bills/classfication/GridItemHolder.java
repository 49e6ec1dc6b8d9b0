/*
 * Holds the child views of one category grid cell, kept as the cell's tag so the cell can be
 * reused.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class GridItemHolder {

    KGImageView image;
    ImageView cover;
    TextView title;
    ImageButton playButton;

}

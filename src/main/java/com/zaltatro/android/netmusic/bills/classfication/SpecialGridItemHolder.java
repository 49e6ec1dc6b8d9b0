/*
 * Holds the child views of one special-list grid cell, kept as the cell's tag so the cell can be
 * reused.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGFitImageView;

class SpecialGridItemHolder {

    KGFitImageView image;
    ImageView cover;
    TextView singerName;
    TextView specialName;

}

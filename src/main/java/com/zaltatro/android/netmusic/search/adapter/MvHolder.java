/*
 * Holds the view references for one MV cell: its container, fitted image, title and singer name.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGFitImageView;

class MvHolder {

    View container;

    KGFitImageView image;

    TextView title;

    TextView singerName;

}

/*
 * Holds the container, image and title views of one song recommendation cell.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class SongRecommendHolder {

    View container;

    KGImageView image;

    TextView  title;

}

/*
 * Keeps the four child views of one ranking grid cell so getView finds them without repeated
 * lookups.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class GridViewHolder
{
	KGImageView coverImage;
	ImageView coverOverlay;
	TextView titleView;
	ImageButton playButton;
}

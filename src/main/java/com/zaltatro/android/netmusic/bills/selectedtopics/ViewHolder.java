/*
 * Holds the child views of one topic row so TopicsAdapter can reach them without searching the row
 * again.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class ViewHolder {
	KGImageView image;
	ImageView cover;
	TextView title;
}

/*
 * Caches one user result row's views; UserResultAdapter keeps it in the row tag for reuse.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class UserViewHolder {
	KGImageView headView;
	TextView nameView;
	TextView songListCountView;
	TextView signatureView;
	ImageView sexView;
}

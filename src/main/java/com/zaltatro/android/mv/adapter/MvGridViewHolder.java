/*
 * Caches the three child views of one grid cell, stored as its tag.
 */
package com.zaltatro.android.mv.adapter;

import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class MvGridViewHolder {
	KGImageView imageView;
	TextView titleText;
	TextView subtitleText;
	
	MvGridViewHolder(){
		
	}
}

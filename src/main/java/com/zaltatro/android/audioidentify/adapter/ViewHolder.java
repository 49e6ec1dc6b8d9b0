/*
 * Caches one song row's child views so getView looks them up once at inflation and reuses them
 * through the row's tag; outer is the owning adapter.
 */
package com.zaltatro.android.audioidentify.adapter;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.widget.ImageTextView;

class ViewHolder {
	
	ImageView indicatorIcon;
	ImageTextView positionIcon;
	TextView titleText;
	RelativeLayout toggleMenuButton;
	GridView menuGridView;
	
	ImageView vipIcon;
	ImageView hqIcon;
	ImageView mvIcon;
	ImageView icon;
	ImageView localIcon;
	CheckBox checkBox;

	final SongListAdapter outer;
	ViewHolder(SongListAdapter outer) {
		this.outer = outer;
	}
}

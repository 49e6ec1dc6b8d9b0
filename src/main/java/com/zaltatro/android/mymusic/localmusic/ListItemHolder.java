/*
 * Plain holder for the views of one local song row, with package-private fields for the list
 * adapter to fill and read without repeated lookups.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ListItemHolder {
	View itemRoot;
	RelativeLayout contentLayout;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	ImageView playingIcon;
	ImageView arrowIcon;
	View divider;
	ImageView menuIcon;
	GridView gridView;
	CheckBox checkBox;
	View bottomDivider;
}

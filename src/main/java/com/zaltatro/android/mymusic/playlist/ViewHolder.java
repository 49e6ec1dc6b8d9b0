/*
 * Holds one song row's child views, stored as the row's tag, so getSongView looks them up only
 * when inflating.
 */
package com.zaltatro.android.mymusic.playlist;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView title;
	ImageView icon, hqIcon, localIcon, indicator;
	RelativeLayout toggleMenuButton;
	GridView menuGrid;
	CheckBox checkBox;
}

/*
 * Caches the views of one search result row. bindView fills it when the row is inflated and keeps
 * it in the row's tag, so recycled rows skip findViewById.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ResultViewHolder {
	ImageView singerImage;
	ImageView localMusicIcon;
	CheckBox checkBox;
	ImageView vipIcon;// vip标识图片
	ImageView hqIcon;// 无损标识图片
	ImageView mvIcon;// mv标识图片
	ImageView localIcon;// local标识图片
	TextView titleView;
	ImageView indicator;
	RelativeLayout toggleButton;
	GridView menuGrid;
	RelativeLayout resultBackground;
	TextView dividerTitle;
	RelativeLayout dividerBackground;
	RelativeLayout menuToggleArea;
}

/*
 * Caches the child views of one discovery grid cell so getView skips repeated findViewById
 * lookups.
 */
package com.zaltatro.android.netmusic.discovery;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

class GridItemHolder {
		KGImageView image;// 图片
		ImageView imageCover;// 图片相框
		ImageView markIcon;// 角标
		TextView titleText;// 标题
		ImageButton playButton;// 快速播放
	}

package com.zaltatro.android.netmusic.bills.adapter;

import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

/**
 * Holds the views of a singer item.
 * 
 */
class SingerInfoHolder {

	// 头像
	KGImageView headImage;
	// 歌手名称
	TextView nameText;
	/**
	 * Stores its SingerFollowAdapter. The reference is not read in this class.
	 */
	final SingerFollowAdapter parent;

	SingerInfoHolder(SingerFollowAdapter parent) {
		this.parent = parent;
	}

}

/*
 * Holds one singer grid cell's views so SingerAdapter can reuse them through the view's tag.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.widget.TextView;

import com.zaltatro.android.common.widget.KGImageView;

/**
 * @Description 歌手视图
 * 
 */
class SingerGridHolder{
	
	
	
	// 头像
	KGImageView headImage;
	// 歌手名称
	TextView nameText;
	final SingerAdapter parent;
	
	SingerGridHolder(SingerAdapter parent){
		this.parent = parent;
	}

}

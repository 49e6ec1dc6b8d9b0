package com.zaltatro.android.netmusic.bills.adapter;

import com.zaltatro.android.common.widget.KGImageView;

/**
 * @Description 横幅的数据视图
 * 
 */
class BannerHolder {
	// 封装横幅图片数据
	KGImageView banner;

}

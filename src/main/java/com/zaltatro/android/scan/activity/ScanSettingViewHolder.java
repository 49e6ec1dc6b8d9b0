/*
 * Caches the row's TextView for ScanSettingAdapter so recycled rows skip findViewById.
 */
package com.zaltatro.android.scan.activity;

import android.widget.TextView;

/**
 * 扫描设置列表项的视图缓存
 */
 class ScanSettingViewHolder {

	/**
	 * 名字显示
	 */
	TextView textView;
	
	/**
	 * 外部类引用
	 */
	final ScanSettingFragment fragment;
	
	ScanSettingViewHolder(ScanSettingFragment fragment) {
		this.fragment = fragment;
	}

}

/*
 * Calls the pinyin converter once on a fixed sample and discards the result, so any first-use cost
 * falls on whichever thread runs this.
 */
package com.zaltatro.android.scan.activity;

import com.zaltatro.framework.common.utils.ChineseTextUtil;

/**
 * 拼音初始化线程
 */
 class PinyinInitRunnable implements Runnable {

	/**
	 * 选择文件界面
	 */
	final ScanTypeFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	PinyinInitRunnable(ScanTypeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 初始化拼音
		ChineseTextUtil.toPinyinParts("初始拼音");
	}

}

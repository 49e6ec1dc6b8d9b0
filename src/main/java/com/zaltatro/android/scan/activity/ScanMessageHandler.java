/*
 * Starts a scan when it receives message 1, on whatever looper it was built with. It reads the
 * filter flag, the type count and the path list from the screen's launch intent into the screen's
 * fields, then starts progress polling, then starts the scanner.
 */
package com.zaltatro.android.scan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *  扫描音频文件时的消息处理器
 */
 class ScanMessageHandler extends Handler {

	/**
	 * 扫描页面
	 */
	final ScanFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 * @param looperAccount
	 */
	public ScanMessageHandler(ScanFragment fragment,Looper looperAccount) {
		super(looperAccount);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: { // 开始扫描
				// 获取扫描路径
				fragment.filterEnabled = fragment.getIntent().getBooleanExtra("use_filter", false);
				fragment.count = fragment.getIntent().getIntExtra("type", 0);
				fragment.resultList = fragment.getIntent().getStringArrayListExtra("scan_paths");
				// 开始刷新扫描进度
				fragment.progressHandler.sendEmptyMessage(ScanProgressHandler.MSG_SCAN_PROGRESS);
				// 开始扫描
				fragment.scanner.startScan(fragment.filterEnabled, fragment.count, fragment.resultList, true, false);
				break;
			}
			default:
				break;
		}
	}
	
}

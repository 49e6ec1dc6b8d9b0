/*
 * Turns scanner events into ScanProgressHandler messages so the screen is redrawn on that
 * handler's thread. A start restarts polling, completion shows the final counts, and a cancel
 * opens the special-file screen.
 */
package com.zaltatro.android.scan.activity;

import com.zaltatro.framework.scan.ScanListener;

 class ScanProgressCallback implements ScanListener{

	/**
	 * 扫描页面
	 */
	final ScanFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	ScanProgressCallback(ScanFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onCancelled() {
		// 跳入特殊文件的界面
		fragment.progressHandler.sendEmptyMessage(ScanProgressHandler.MSG_SCAN_JUM_SPECIAL_FILE_RESULT ) ;
	}

	@Override
	public void onStart() {
		// 刷新扫描进度
		fragment.progressHandler.sendEmptyMessage(ScanProgressHandler.MSG_SCAN_PROGRESS);
	}

	@Override
	public void onCompletion(int arg0) {
		// 通知界面扫描结束
		fragment.progressHandler.sendEmptyMessage(ScanProgressHandler.MSG_SCAN_OVER) ;
	}

	@Override
	public void onProgress(int arg0, int arg1, int arg2) {
	}
}

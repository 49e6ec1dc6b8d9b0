/*
 * Handles the close button by cancelling the running scan and then closing the scan screen.
 * ScanProgressHandler drops any later message once the screen is finishing.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;

 class ScanCloseClickListener implements View.OnClickListener {

	/**
	 * 扫描页面
	 */
	final ScanFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	ScanCloseClickListener(ScanFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// 取消扫描
		fragment.scanner.cancel();
		// 关闭界面
		fragment.finish() ;
	}

}

/*
 * Handles a click by asking the folder-selection screen to show its tip toast.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;

/**
 * 选择文件界面的点击监听器
 */
 class SelectFolderActionListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFolderActionListener(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// 提示信息
		fragment.initToast() ;
	}

}

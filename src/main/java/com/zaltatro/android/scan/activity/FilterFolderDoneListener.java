/*
 * Handles the done button by saving the filter folders and only then closing the screen, so the
 * selection is stored before finish.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;

/**
 * 完成按钮监听器
 */
 class FilterFolderDoneListener implements View.OnClickListener {
	
	/**
	 * 外部类引用
	 */
	final ScanFilterFolderFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	FilterFolderDoneListener(ScanFilterFolderFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// 保存过滤文件夹
		fragment.saveFilterFolders();
		
		// 关闭界面
		fragment.finish() ;
	}

}

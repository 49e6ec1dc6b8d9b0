/*
 * Reacts to every change of the select-all box, whether it comes from a tap or from setChecked.
 */
package com.zaltatro.android.scan.activity;

import android.widget.CompoundButton;

/**
 * 全选按钮状态变化的监听器
 */
 class SelectFolderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFolderCheckedChangeListener(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton cButton, boolean isChecked) {
		// Only checking adds anything. Unchecking leaves the selection alone here, so unchecking
		// one folder does not clear the others; a tap-driven clear is done by
		// SelectFolderAllListener.
		if(isChecked){
			// 全选选中时，添加所有的选择进去
			fragment.folderAdapter.selectAll() ;
		}
		// 刷新
		fragment.getListDelegate().notifyAdapter(fragment.folderAdapter) ;
	}

}

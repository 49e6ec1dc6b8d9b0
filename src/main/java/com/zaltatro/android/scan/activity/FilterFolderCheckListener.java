/*
 * Keeps the filter-folder adapter's path set in step with a tapped checkbox: the checkbox's tag
 * carries the folder path, which is added when the box is now checked and removed when it is
 * unchecked.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 过滤文件夹勾选点击监听器
 */
 class FilterFolderCheckListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ScanFilterFolderFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	FilterFolderCheckListener(ScanFilterFolderFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if(view instanceof CheckBox){
			CheckBox check = (CheckBox) view ;
			String path = (String)check.getTag() ;
			// isChecked already gives the new state here, because a CheckBox toggles itself before
			// its click listener runs.
			if(check.isChecked()){
				fragment.folderAdapter.addPath(path) ;
			}else{
				fragment.folderAdapter.removePath(path) ;
			}
		}
	}

}

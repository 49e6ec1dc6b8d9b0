/*
 * Keeps the selected-path set and the select-all box consistent when one folder checkbox is
 * tapped. The path comes from the checkbox tag. Checking the last unchecked folder also checks
 * select-all, and unchecking any folder unchecks it.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 文件夹勾选点击事件监听器
 */
 class SelectFolderCheckListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFolderCheckListener(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if(view instanceof CheckBox){
			CheckBox check = (CheckBox) view ;
			String path = (String)check.getTag() ;
			if(check.isChecked()){
				fragment.folderAdapter.addPath(path) ;
				
				// 当前选择的文件夹超过全部文件夹时，设置全选按钮为已选状态
				if(fragment.folderAdapter.getSelectedPaths() != null && fragment.folderAdapter.getSelectedPaths().size() >= fragment.folderAdapter.getCount()){
					// For example, with 3 folders listed, checking the third leaves 3 selected
					// paths, and 3 >= 3 checks select-all. setChecked fires any
					// OnCheckedChangeListener on the box but no click listener.
					fragment.selectAllBox.setChecked(true) ;
				}
			}else{
				fragment.folderAdapter.removePath(path) ;
				
				// Because this is setChecked and not a click, a click listener that clears all
				// selections does not run, so the other selected folders stay selected.
				if(fragment.selectAllBox != null && fragment.selectAllBox.isChecked())
				    fragment.selectAllBox.setChecked(false) ;
			}
		}
	}

}

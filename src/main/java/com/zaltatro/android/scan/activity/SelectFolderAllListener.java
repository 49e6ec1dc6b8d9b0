/*
 * Clears every folder selection and refreshes the list when the select-all box has just been
 * unchecked by a click.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;

 class SelectFolderAllListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFolderAllListener(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// isChecked already holds the post-click state. The checking direction is left to
		// SelectFolderCheckedChangeListener, which calls selectAll.
		if(!fragment.selectAllBox.isChecked()){
			fragment.folderAdapter.clearSelection() ;
			// 刷新
			fragment.getListDelegate().notifyAdapter(fragment.folderAdapter) ;
		}
	}

}

package com.zaltatro.android.scan.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.delegate.MenuCallback;

 /**
  * Gives the filter-folder screen a MenuCallback whose three handlers are all empty, so creating,
  * opening or picking from the menu changes nothing there.
  */
 class FilterFolderMenuCallback implements MenuCallback {
	
	/**
	 * 外部类引用
	 */
	final ScanFilterFolderFragment fragment;

	/**
	 * 构造函数
	 * @param fragment
	 */
	FilterFolderMenuCallback(ScanFilterFolderFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		
	}

	@Override
	public void onCreateMenu(Menu menu) {
	}

	@Override
	public void onMenuOpen(View view) {
		
	}

}

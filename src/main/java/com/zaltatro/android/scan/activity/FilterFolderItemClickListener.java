/*
 * Routes taps on the filter-folder list to the checkbox inside the tapped row, so tapping anywhere
 * on a row toggles that folder just as tapping the box would. Position, menu and selectability
 * callbacks do nothing.
 */
package com.zaltatro.android.scan.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.tv.android.R;

/**
 * 过滤文件夹列表点击监听器
 */
 class FilterFolderItemClickListener implements ListEventListener{
	
	/**
	 * 外部类引用
	 */
	final ScanFilterFolderFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	FilterFolderItemClickListener(ScanFilterFolderFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPositionSelected(int arg0) {
	}

	@Override
	public void onListItemClicked(ListView list, View view, int position, long arg3) {
		// 点击列表项时切换勾选状态
		view.findViewById(R.id.scan_folder_checkbox).performClick() ;
	}

	@Override
	public void onMenuItemClicked(MenuItem item, int position, View view) {

	}

	@Override
	public boolean isSelectable(int position) {
		// Rows never report themselves as selectable; a tap only toggles the checkbox.
		return false;
	}

}

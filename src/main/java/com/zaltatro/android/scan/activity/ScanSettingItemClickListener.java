/*
 * Handles taps on the scan-settings list. Position 0 flips the stored filter-time setting and the
 * header checkbox together, and any other position opens the filter-folder screen.
 */
package com.zaltatro.android.scan.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

/**
 * 扫描设置列表项的监听
 */
 class ScanSettingItemClickListener implements ListEventListener{

	/**
	 * 设置界面
	 */
	final ScanSettingFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	ScanSettingItemClickListener(ScanSettingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPositionSelected(int arg0) {
	}

	@Override
	public void onListItemClicked(ListView list, View view, int position, long arg3) {
		// ListView positions count header rows, so 0 is the list's first row whether it is a
		// header or an item.
		if(position == 0){ // 过滤时长
			CheckBox isFilter = (CheckBox)fragment.headerView.findViewById(R.id.scan_folder_checkbox);
			// The stored setting, not the checkbox, decides the new state, so the box is forced to
			// match the setting even if they had drifted apart. ScanSettingToggleListener uses the
			// same logic.
			if(AppStateSettings.getInstance().isFilterTime()){
				AppStateSettings.getInstance().setFilterTime(false) ;
				isFilter.setChecked(false);
			}else{
				AppStateSettings.getInstance().setFilterTime(true) ;
				isFilter.setChecked(true);
			}
		}else{ // 自定义过滤文件夹
			// 跳入过滤文件夹界面
			Intent intent = new Intent(fragment,ScanFilterFolderFragment.class);
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onMenuItemClicked(MenuItem item, int position, View view) {
	}

	@Override
	public boolean isSelectable(int position) {
		return false;
	}

}

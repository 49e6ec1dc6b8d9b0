/*
 * Flips the filter-time setting in AppStateSettings and sets the given checkbox to the new value,
 * on each click of the view it is attached to.
 */
package com.zaltatro.android.scan.activity;

import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.framework.setting.operator.AppStateSettings;

/**
 * 过滤时长开关的点击监听器
 */
 class ScanSettingToggleListener implements View.OnClickListener {

	/**
	 * 单选框
	 */
	private final CheckBox isFilter;
	
	/**
	 * 外部类引用
	 */
	final ScanSettingFragment fragment;
	
	ScanSettingToggleListener(ScanSettingFragment fragment, CheckBox isFilter) {
		this.fragment = fragment;
		this.isFilter = isFilter;
	}

	@Override
	public void onClick(View view) {
		// The setting is read first and the box is then set to the opposite value. A click on the
		// CheckBox itself has already toggled it, so setChecked brings it back in line with the
		// setting.
		if(AppStateSettings.getInstance().isFilterTime()){
			AppStateSettings.getInstance().setFilterTime(false) ;
			isFilter.setChecked(false);
		}else{
			AppStateSettings.getInstance().setFilterTime(true) ;
			isFilter.setChecked(true);
		}
	}

}

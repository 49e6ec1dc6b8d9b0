/*
 * Holds the label of one scan-settings row, as the adapter reads it from text.
 */
package com.zaltatro.android.scan.activity;

/**
 * 扫描设置列表项的实体
 */
 class ScanSettingItem {

	/**
	 * 名字
	 */
	String text;
	
	/**
	 * 外部类引用
	 */
	final ScanSettingFragment fragment;
	
	public ScanSettingItem(ScanSettingFragment fragment, String text, int group, boolean isChecked) {
		this.fragment = fragment;
		this.text = text;
	}

	public ScanSettingItem(ScanSettingFragment fragment, String text, int group) {
		// This two-argument form passes false for isChecked.
		this(fragment,text,group,false);
	}

}

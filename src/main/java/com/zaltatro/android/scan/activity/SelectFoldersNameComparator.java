/*
 * Compares folder path names ignoring case by lower-casing both first. For example, "docs" sorts
 * before "Music" although 'M' precedes 'd' in plain compareTo. Both elements must be non-null
 * Strings.
 */
package com.zaltatro.android.scan.activity;

import java.util.Comparator;

/**
 * 选择文件夹路径名字的比较器
 */
 class SelectFoldersNameComparator implements Comparator{
	
	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFoldersNameComparator(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		String first = (String) obj1 ;
		String second = (String) obj2 ;
		return compareIgnoreCase(first,second) ;
	}
	
	public int compareIgnoreCase(String a, String b){
	    return a.toLowerCase().compareTo(b.toLowerCase());
	 }

}

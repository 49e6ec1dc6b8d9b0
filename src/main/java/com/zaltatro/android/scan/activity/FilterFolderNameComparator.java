/*
 * Orders folder paths without regard to case by comparing lower-cased copies. For example, "apps"
 * sorts before "Music", whereas plain compareTo would put "Music" first because uppercase letters
 * sort earlier. Both elements must be non-null Strings.
 */
package com.zaltatro.android.scan.activity;

import java.util.Comparator;

/**
 * 过滤名字比较器
 */
 class FilterFolderNameComparator implements Comparator{

	/**
	 * 外部类引用
	 */
	final ScanFilterFolderFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	FilterFolderNameComparator(ScanFilterFolderFragment fragment){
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

/*
 * Orders folder paths case-insensitively by comparing lower-cased copies, so "Zeta" sorts after
 * "alpha", not before it as with plain compareTo. Both elements must be non-null Strings.
 */
package com.zaltatro.android.scan.activity;

import java.util.Comparator;

 class SelectFolderSortComparator implements Comparator {

	/**
	 * 选择文件界面
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFolderSortComparator(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		String first = (String) obj1 ;
		String second = (String) obj2 ;
		return compareIgnoreCase(first, second);
	}

	public int compareIgnoreCase(String a, String b) {
		return a.toLowerCase().compareTo(b.toLowerCase());
	}

}

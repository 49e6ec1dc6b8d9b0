/*
 * Orders the folder paths that SelectFolderItemClickListener sorts after opening a directory. It
 * compares lower-cased copies, so "apps" comes before "Music", which plain compareTo would place
 * after it. Both elements must be non-null Strings.
 */
package com.zaltatro.android.scan.activity;

import java.util.Comparator;

/**
 * 文件夹选择名字比较器
 */
 class SelectFolderNameComparator implements Comparator{

	/**
	 * 列表单击事件
	 */
	final SelectFolderItemClickListener owner;
	
	/**
	 * 构造函数
	 * @param selectFolderItemClickListener
	 */
	SelectFolderNameComparator(
			SelectFolderItemClickListener selectFolderItemClickListener) {
		this.owner = selectFolderItemClickListener;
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

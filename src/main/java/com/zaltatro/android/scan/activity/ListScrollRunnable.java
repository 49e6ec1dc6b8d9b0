/*
 * Selects a stored adapter position in the folder list when run, turning it into a list row first.
 */
package com.zaltatro.android.scan.activity;

/**
 *  列表滚动的线程
 */
 class ListScrollRunnable implements Runnable {

	/**
	 * 位置
	 */
	private final int position;
	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	ListScrollRunnable(ScanSelectFoldersFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void run() {
		// setSelection counts header rows, so the header count is added: adapter position 4 with
		// one header selects list row 5.
		fragment.getListDelegate().getListView().setSelection(position + fragment.getListDelegate().getListView().getHeaderViewsCount());
	}
}

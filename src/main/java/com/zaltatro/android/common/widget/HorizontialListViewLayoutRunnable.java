/*
 * A Runnable that does nothing but request a new layout of its HorizontialListView.
 */
package com.zaltatro.android.common.widget;

class HorizontialListViewLayoutRunnable implements Runnable {

	final HorizontialListView listView;

	HorizontialListViewLayoutRunnable(HorizontialListView lv) {
		listView = lv;
	}

	public void run() {
		listView.requestLayout();
	}

}

package com.zaltatro.android.common.widget;

import android.database.DataSetObserver;

/**
 * @see DataSetObserver
 */
class HorizontialListViewDataObserver extends DataSetObserver {

	final HorizontialListView listView;

	/**
	 * Create a new <code>HorizontialListViewDataObserver</code> for the given
	 * <code>HorizontialListView</code>
	 * 
	 * @param lv
	 *            List view
	 */
	HorizontialListViewDataObserver(HorizontialListView lv) {
		listView = lv;
	}

	@Override
	public void onChanged() {
		// Set under the view's lock, the same lock the scroll handler holds when it moves nextX.
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// Invalidation clears all view state through reset(), while onChanged only flags the
		// change for the next layout.
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}

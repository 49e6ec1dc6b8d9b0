/*
 * Dispatches clicks on an EditModeDelegate's list: header rows and non-ListView sources are
 * ignored, and the rest go either to the edit-mode handler or to the normal item-click handler.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final EditModeDelegate delegate;

	ListItemClickListener(EditModeDelegate paramEditModeDelegate) {
		delegate = paramEditModeDelegate;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int item, long longId) {
		if (!(adapterView instanceof ListView)) {
			return;
		}

		// With two header views, positions 0 and 1 are dropped here.
		if (item < ((ListView) adapterView).getHeaderViewsCount()) {
			return;
		}

		// Only in select mode, and only at or past selectedIndex, does a click count as an
		// edit-mode click.
		if ((this.delegate.listAdapter.isSelectMode()) && (item >= this.delegate.selectedIndex)) {
			this.delegate.onEditItemClick((ListView) adapterView, view, item, longId);
		} else {
			this.delegate.adapterUpdater.onItemClicked((ListView) adapterView, view, item, longId);
		}
	}
}

/*
 * Keeps the header bar in step with the adapter's size whenever the data set changes.
 */
package com.zaltatro.android.mymusic.playlist;

import android.database.DataSetObserver;
import android.view.View;

import com.zaltatro.tv.android.R;

class HistoryListObserver extends DataSetObserver {

	final HistoryListFragment fragment;

	HistoryListObserver(final HistoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged() {
		// A missing adapter counts as zero songs.
		int count = fragment.adapter != null ? fragment.adapter.getCount() : 0;
		if (count == 0) {
			// An empty list leaves edit mode first and then hides the header with GONE (8).
			if (fragment.getEditModeDelegate().isEditMode()) {
				fragment.getEditModeDelegate().exitEditMode();
			}
			View headerContainerView = fragment.getView().findViewById(R.id.common_list_header_bar);
			headerContainerView.setVisibility(8);
		} else if (!fragment.getEditModeDelegate().isEditMode()) {
			View headerContainerView = fragment.getView().findViewById(R.id.common_list_header_bar);
			headerContainerView.setVisibility(0);
		}
	}

	@Override
	public void onInvalidated() {
	}
}

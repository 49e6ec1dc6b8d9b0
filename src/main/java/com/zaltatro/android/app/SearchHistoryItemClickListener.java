/*
 * Handles taps on the search hint list. The item tagged with the clear-history string clears the
 * history, and any other item triggers a search.
 */
package com.zaltatro.android.app;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.tv.android.R;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationFragment fragment;

	SearchHistoryItemClickListener(NavigationFragment navigationActivity) {
		this.fragment = navigationActivity;
	}

	public void onItemClick(AdapterView parent, View view, int retain,
			long keepAll) {
		// A null view is ignored. A null tag counts as an ordinary item and submits.
		if (view != null) {
			String index = (String) view.getTag();
			if (index != null
					&& index.equals(this.fragment.getBaseActivity().getResources().getString(
							R.string.search_result_clear_history))) {
				this.fragment.clearSearchHistory();
			} else {
				// The submit is posted with a 1 ms delay rather than run inline. Removing first
				// means rapid taps leave only one pending submit.
				this.fragment.uiHandler.removeMessages(2);
				this.fragment.uiHandler.sendEmptyMessageDelayed(2, 1);
			}
		}
	}
}

/*
 * Shows the search history as the autocomplete dropdown when the search box is tapped while no
 * keyword has been typed. When a keyword is present, the tap does nothing.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.framework.netmusic.SearchHistory;
import com.zaltatro.tv.android.R;

/**
 * 自动补全下拉框的点击监听
 */
class SearchDropdownClickListener implements View.OnClickListener {

	final SearchMainFragment fragment;

	SearchDropdownClickListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// No keyword means lastKeyword is null or "". SearchHistory.load() runs first so the
		// suggestions are read afterwards, and a new hint adapter replaces the old one.
		if (fragment.lastKeyword == null || ("").equals(fragment.lastKeyword)) {
			SearchHistory.load();

			fragment.hintAdapter = new SearchHintAdapter(fragment.getBaseActivity(), R.layout.search_hint_item, SearchHistory.suggestions);
			fragment.searchEdit.setAdapter(fragment.hintAdapter);
			fragment.searchEdit.showDropDown();
		}
	}
}

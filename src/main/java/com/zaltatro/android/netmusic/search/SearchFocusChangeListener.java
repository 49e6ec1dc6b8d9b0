/*
 * Opens the search-history dropdown when the search box gains focus while it holds no keyword. It
 * uses the same steps as the dropdown click listener.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.framework.netmusic.SearchHistory;
import com.zaltatro.tv.android.R;

/**
 * 输入框焦点监听
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

	final SearchMainFragment fragment;

	SearchFocusChangeListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {// 获得焦点时
			// Losing focus leaves the dropdown untouched, and so does having a non-empty
			// lastKeyword.
			if (fragment.lastKeyword == null || ("").equals(fragment.lastKeyword)) {
				SearchHistory.load();

				fragment.hintAdapter = new SearchHintAdapter(fragment.getBaseActivity(), R.layout.search_hint_item, SearchHistory.suggestions);
				fragment.searchEdit.setAdapter(fragment.hintAdapter);
				fragment.searchEdit.showDropDown();
			}
		}
	}
}

/*
 * Starts a search when the search button is clicked. It moves focus to the button and sets
 * tabIndex to 1, the same steps the keyboard search action takes.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

/**
 * 搜索按钮点击监听器
 */
class SearchEnterClickListener implements View.OnClickListener {

	final SearchMainFragment fragment;

	SearchEnterClickListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchButton.requestFocus();
		fragment.tabIndex = 1;
		fragment.doSearch();
	}
}

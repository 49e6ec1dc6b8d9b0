/*
 * Starts a search from the soft keyboard's action. Focus moves to the search button, tabIndex
 * becomes 1 and the dropdown closes before doSearch.
 */
package com.zaltatro.android.netmusic.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 虚拟键盘上的搜索事件回调
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchMainFragment fragment;

	SearchEditorActionListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The check reads the box's configured IME options, not actionId, so any editor action
		// from this box searches while those options equal IME_ACTION_SEARCH.
		if (fragment.searchEdit.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
			fragment.searchButton.requestFocus();
			fragment.tabIndex = 1;

			// 自动补全框dismiss掉
			fragment.searchEdit.dismissDropDown();
			fragment.doSearch();
		}
		// Returns false, so the action is not reported as handled.
		return false;
	}
}

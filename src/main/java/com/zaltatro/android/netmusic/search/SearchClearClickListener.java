/*
 * Empties the search box when the clear button is tapped and sets the cleared flag, which stops MV
 * search UI tasks from being posted. Focus then returns to the box.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

/**
 * 搜索框文本清除事件
 */
class SearchClearClickListener implements View.OnClickListener {

	final SearchMainFragment fragment;

	SearchClearClickListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText(null);
		fragment.cleared = true;
		fragment.searchEdit.requestFocus();
		fragment.searchEdit.setFocusable(true);
		fragment.searchEdit.findFocus();
	}
}

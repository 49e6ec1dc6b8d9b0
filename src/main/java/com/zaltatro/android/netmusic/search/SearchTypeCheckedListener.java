/*
 * Forwards every checked change in the search-type radio group to the fragment, passing the id of
 * the checked button to onSubTabSelected.
 */
package com.zaltatro.android.netmusic.search;

import android.widget.RadioGroup;

/**
 * 搜索类别checked事件
 */
class SearchTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SearchMainFragment fragment;

	SearchTypeCheckedListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.onSubTabSelected(checkedId);
	}
}

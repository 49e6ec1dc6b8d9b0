package com.zaltatro.android.mv;

import android.widget.RadioGroup;

/**
 * A sub tab (recommend, top, class, singer) of the MV tab was checked.
 */
class MvTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MVTabFragment fragment;

	MvTabCheckListener(MVTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.selectSubTab(checkedId);
	}
}

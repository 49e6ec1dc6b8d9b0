package com.zaltatro.android.mv;

import android.view.View;

/**
 * The area around a sub tab of the MV tab was tapped: that sub tab is selected.
 */
class MvTabClickListener implements View.OnClickListener {
	final MVTabFragment fragment;

	MvTabClickListener(MVTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.selectSubTab(view.getId());
	}
}

/*
 * Click listener that UserTagsAdapter.getGroupView attaches to every group row, holding a
 * reference to the adapter that created it.
 */
package com.zaltatro.android.musiczone.edit;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	final UserTagsAdapter adapter;
	GroupClickListener(UserTagsAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}

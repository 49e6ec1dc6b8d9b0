/*
 * ZoneLbsFragment.initTitleBar hands an instance to initListDelegate, while taps on the fragment's
 * two lists go to the NeighborItemClickListener and HeatItemClickListener set directly on each
 * list.
 */
package com.zaltatro.android.musiczone;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;

/**
 * No-op list listener for the list delegate. isSelectable returns false for every position.
 */
class LbsEmptyDelegateListener implements ListEventListener {
	final ZoneLbsFragment fragment;
	
	LbsEmptyDelegateListener(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	public void onListItemClicked(ListView paramListView, View itemView,
			int position, long paramLong) {
	}

	public void onMenuItemClicked(MenuItem paramMenuItem, int paramInt,
			View paramView) {
	}

	public void onPositionSelected(int position) {
	}

	public boolean isSelectable(int position) {
		return false;
	}
}

/*
 * Retries from the no-user view. The neighbor tab resets to page 0 and fetches when both
 * coordinates differ from -1, and otherwise starts location lookup. The heat tab refetches page 0,
 * and the loading bar then shows.
 */
package com.zaltatro.android.musiczone;

import android.view.View;

class NoUserClickListener implements View.OnClickListener {
	final ZoneLbsFragment fragment;
	
	NoUserClickListener(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	public void onClick(View paramView) {
		if (fragment.neighborRadio.isChecked()) {
			fragment.neighborList.setPage(0);
			if ((this.fragment.latitude != -1.0D)
					&& (this.fragment.longitude != -1.0D))
				this.fragment.neighborList.getData();
			else
				this.fragment.neighborLoader.startLocating();
		} else {
			this.fragment.heatList.setPage(0);
			this.fragment.heatList.getData();
		}
		this.fragment.showLoading();
	}
}

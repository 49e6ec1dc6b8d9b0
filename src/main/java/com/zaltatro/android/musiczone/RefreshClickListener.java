/*
 * Handles the refresh bar's button. On the neighbor tab it reloads page 0 when both coordinates
 * differ from -1, and otherwise restarts location lookup. The heat tab calls getData without
 * resetting its page. The loading bar then shows.
 */
package com.zaltatro.android.musiczone;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;

class RefreshClickListener implements View.OnClickListener {
	final ZoneLbsFragment fragment;
	
	RefreshClickListener(ZoneLbsFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View paramView) {
		// With isNetworkAllowed false, only the tip shows and the visible views stay as they are.
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(this.fragment.getActivity());
		} else {
			if (fragment.neighborRadio.isChecked()) {
				if ((this.fragment.latitude != -1.0D)
						&& (this.fragment.longitude != -1.0D)) {
					this.fragment.neighborList.setPage(0);
					this.fragment.neighborList.getData();
				} else {
					this.fragment.neighborLoader.startLocating();
					this.fragment.neighborList.setPage(0);
				}
			} else {
				// heatList keeps its current page here, unlike the other reload paths, which set
				// page 0 first.
				this.fragment.heatList.getData();
			}
			this.fragment.showLoading();
		}
	}
}

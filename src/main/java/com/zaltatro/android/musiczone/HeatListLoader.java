/*
 * Supplies the heat list's pages. getItem calls LbsProtocol.searchNearbyUsers with the fragment's
 * avatar and sex filters, its location label and the page number. updateItem then loads the result
 * into heatAdapter and sets which fragment view shows.
 */
package com.zaltatro.android.musiczone;

import com.zaltatro.android.common.widget.ListDataSource;
import com.zaltatro.android.musiczone.protocol.LbsProtocol;
import com.zaltatro.android.musiczone.protocol.NearbyUsersResult;

class HeatListLoader implements ListDataSource {
	final ZoneLbsFragment fragment;
	
	HeatListLoader(ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	/**
	 * msg 1 marks a first page, which empties heatAdapter before any rows are added. The method
	 * returns 1 for a null result, 6 or 3 for a failed first or later page, 5 while total exceeds
	 * the rows now loaded (for example total 45 with 40 loaded), and -1 otherwise.
	 */
	public int updateItem(int msg, int paramInt, Object obj) {
		fragment.showList();
		fragment.heatList.onRefreshComplete();
		if (msg == 1) {
			fragment.heatAdapter.clearItems();
		}
		NearbyUsersResult localNearbyUsersResult = (NearbyUsersResult) obj;
		if (localNearbyUsersResult == null) {
			fragment.showRefreshBar();
			return 1;
		}
		if (!localNearbyUsersResult.success) {
			if (msg == 1) {
				this.fragment.showRefreshBar();
				return 6;
			}
			return 3;
		}
		// A successful result without a user list returns -1 and leaves the current view as it is.
		if (localNearbyUsersResult.users == null) {
			return -1;
		}
		fragment.heatAdapter.addItems(localNearbyUsersResult.users);
		if ((fragment.heatAdapter != null) && (localNearbyUsersResult.total > fragment.heatAdapter.getCount()))
			return 5;
		return -1;
	}

	public Object getItem(int paramInt, int arg2) {
		NearbyUsersResult localNearbyUsersResult = null;
		// The filters are recorded before the request, so they count as used even when the request
		// throws.
		fragment.lastHeatSexFilter = this.fragment.sexFilter;
		fragment.lastHeatAvatarFilter = this.fragment.avatarFilter;
		try {
			localNearbyUsersResult = LbsProtocol.searchNearbyUsers(
					fragment.avatarFilter, fragment.sexFilter,
					fragment.locationLabel, paramInt);
		} catch (Exception localException) {
			localException.printStackTrace();
			fragment.loaderHandler.sendEmptyMessage(8);
		}
		return localNearbyUsersResult;
	}

	/**
	 * The heat list is also reattached to the list delegate after every data change.
	 */
	public void notifyDataChanged() {
		if (this.fragment.heatAdapter != null)
			this.fragment.heatAdapter.notifyDataSetChanged();
		this.fragment.getListDelegate().addPlayingBarFooter(
				this.fragment.heatList);
	}
}

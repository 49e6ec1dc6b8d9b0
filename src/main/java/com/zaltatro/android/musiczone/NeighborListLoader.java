/*
 * Feeds neighborList page by page. getItem records the filters in use and calls
 * LbsProtocol.getNearbyUsers with the fragment's coordinates and the page number. updateItem
 * merges the result into neighborAdapter, passes the result timestamp to setNow, and chooses
 * between the list, the refresh bar and the no-user view.
 */
package com.zaltatro.android.musiczone;

import com.zaltatro.android.common.widget.ListDataSource;
import com.zaltatro.android.musiczone.protocol.LbsProtocol;
import com.zaltatro.android.musiczone.protocol.NearbyUsersResult;

class NeighborListLoader implements ListDataSource {
	final ZoneLbsFragment fragment;
	
	NeighborListLoader(
			ZoneLbsFragment paramZoneLbsFragment) {
		this.fragment = paramZoneLbsFragment;
	}

	/**
	 * op 1 marks a first page and empties the adapter. Any failed request shows the refresh bar,
	 * returning 6 on a first page and 3 later. A first page without users shows the no-user view
	 * and resets paging to 0.
	 */
	public int updateItem(int op, int paramInt, Object data) {
		this.fragment.showList();
		fragment.neighborList.onRefreshComplete();
		if (op == 1) {
			fragment.neighborAdapter.clearItems();
		}
		NearbyUsersResult localNearbyUsersResult = (NearbyUsersResult) data;
		if (localNearbyUsersResult == null) {
			fragment.showRefreshBar();
			return 1;
		}
		if (!localNearbyUsersResult.success) {
			fragment.showRefreshBar();
			if (op == 1) {
				return 6;
			}
			return 3;
		}
		if (localNearbyUsersResult.users == null) {
			if (op == 1) {
				fragment.showNoUser();
				fragment.neighborList.setPage(0);
			}
			return -1;
		}
		fragment.neighborAdapter
				.setNow(localNearbyUsersResult.timestamp);
		fragment.neighborAdapter.addItems(localNearbyUsersResult.users);
		// Returns 5 while total exceeds the loaded rows (for example total 30 with 20 loaded), and
		// -1 otherwise.
		if ((fragment.neighborAdapter != null)
				&& (localNearbyUsersResult.total > fragment.neighborAdapter
						.getCount())) {
			return 5;
		}
		return -1;
	}

	public Object getItem(int paramInt, int arg2) {
		fragment.lastNeighborSexFilter = this.fragment.sexFilter;
		fragment.lastNeighborAvatarFilter = this.fragment.avatarFilter;
		NearbyUsersResult localNearbyUsersResult = null;
		try {
			localNearbyUsersResult = LbsProtocol.getNearbyUsers(
					fragment.avatarFilter, fragment.sexFilter,
					fragment.longitude, fragment.latitude, paramInt);
			// This runs after every request that returns without throwing, including one with a
			// null result.
			fragment.onLoadFinished();
			if (localNearbyUsersResult != null) {
				fragment.neighborAdapter
						.setNow(localNearbyUsersResult.timestamp);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			fragment.loaderHandler.sendEmptyMessage(8);
		}
		return localNearbyUsersResult;
	}

	public void notifyDataChanged() {
		if (this.fragment.neighborAdapter != null)
			this.fragment.neighborAdapter.notifyDataSetChanged();
	}
}

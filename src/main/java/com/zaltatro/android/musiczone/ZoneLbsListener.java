/*
 * Location callback for the nearby-users screen. On success it stores latitude, longitude and
 * address in the fragment. On failure it stores -1, -1 and "未知". Both paths then call
 * neighborList.getData, so the list loads either way.
 */
package com.zaltatro.android.musiczone;

import com.zaltatro.android.musiczone.location.LbsLocation;
import com.zaltatro.android.musiczone.location.LocationCallback;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * lbs定位
 */
class ZoneLbsListener implements LocationCallback {
	final ZoneLbsFragment fragment;

	ZoneLbsListener(ZoneLbsFragment zoneLbsFragment) {
		this.fragment = zoneLbsFragment;
	}

	@Override
	public void onLocationFound(LbsLocation location, int locationAccuracy) {
		fragment.latitude = location.latitude;
		fragment.longitude = location.longitude;
		fragment.locationLabel = location.address;
		LogUtil.logDebug("lbs", "latitude:"+fragment.latitude + ":longitude:"+fragment.longitude);
		LogUtil.logDebug("lbs", fragment.locationLabel);
		fragment.neighborList.getData();
	}

	@Override
	public void onLocationFailed(int errorCode) {
		// ZoneRequestHandler passes these -1 coordinates and the "未知" label to LbsProtocol
		// unchanged.
		fragment.latitude = -1;
		fragment.longitude = -1;
		fragment.locationLabel = "未知";
		fragment.neighborList.getData();
	}

}

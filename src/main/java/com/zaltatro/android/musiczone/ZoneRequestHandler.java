/*
 * Runs nearby-user requests on the given looper, reading coordinates, filters and page numbers
 * from a weakly held fragment. Message 1 reports the location and forwards the LocationResult as
 * message 1 to loaderHandler. Message 2 fetches nearby users by coordinates and message 3 searches
 * by location label; both forward their result as message 2. Message 4 reports the location and
 * forwards nothing. An exception in any request is printed and sent as message 8.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.LbsProtocol;
import com.zaltatro.android.musiczone.protocol.LocationResult;
import com.zaltatro.android.musiczone.protocol.NearbyUsersResult;

import java.lang.ref.WeakReference;

/**
 * 子线程的Handler
 */
class ZoneRequestHandler extends Handler {
	private WeakReference fragmentRef;

	public ZoneRequestHandler(ZoneLbsFragment aFragment, Looper looper) {
		super(looper);
		fragmentRef = new WeakReference(aFragment);
	}

	@Override
	public void handleMessage(Message msg) {
		ZoneLbsFragment fragment = (ZoneLbsFragment) fragmentRef.get();
		// Skips the request entirely once the fragment is gone or its view is not created.
		if (fragment == null || !fragment.isViewCreated()) {
			return;
		}
		LocationResult locationInfo;
		NearbyUsersResult nearbyUsers;
		switch (msg.what) {
		case 1:
			try {
				locationInfo = LbsProtocol.reportLocation(fragment.longitude,fragment.latitude);
				fragment.loaderHandler.obtainMessage(1, locationInfo).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				fragment.loaderHandler.obtainMessage(8).sendToTarget();
			}
			break;
		case 2:{
			try {
				// Requests the page after neighborPage; for example, neighborPage 0 asks for page
				// 1.
				nearbyUsers = LbsProtocol.getNearbyUsers(fragment.avatarFilter, fragment.sexFilter, fragment.longitude, fragment.latitude, fragment.neighborPage + 1);
				fragment.loaderHandler.obtainMessage(2, nearbyUsers).sendToTarget();
				} 
			catch (Exception e) {
				e.printStackTrace();
				fragment.loaderHandler.obtainMessage(8).sendToTarget();
				}
			break;
		}
		case 3:{
			try {
				// Uses heatPage + 1 and the same result code 2 as case 2, so the receiver cannot
				// tell a search result from a coordinate result by code alone.
				nearbyUsers = LbsProtocol.searchNearbyUsers(fragment.avatarFilter, fragment.sexFilter, fragment.locationLabel, fragment.heatPage + 1);
				fragment.loaderHandler.obtainMessage(2, nearbyUsers).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				fragment.loaderHandler.obtainMessage(8).sendToTarget();
			}
			break;
		}
		case 4:{
			try {
				// Only a failure produces a message here (8); a successful basic report is silent.
				LbsProtocol.reportLocationBasic(fragment.longitude, fragment.latitude);
			} catch (Exception e) {
				e.printStackTrace();
				fragment.loaderHandler.obtainMessage(8).sendToTarget();
			}
			break;
		}
		

		default:
			break;
		}
	}
}

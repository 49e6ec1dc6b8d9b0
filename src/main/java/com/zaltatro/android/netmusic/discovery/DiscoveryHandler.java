/*
 * Applies discovery UI state changes to a DiscoveryFragment held through a WeakReference, so a
 * queued message does not keep the fragment reachable. A message is dropped when the fragment is
 * gone or its view is not created. Code 1 updates the view and then checks the empty state; codes
 * 2, 3 and 4 show loading, refresh and content. Other codes are ignored.
 */
package com.zaltatro.android.netmusic.discovery;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DiscoveryHandler extends Handler {
	
	private final WeakReference fragmentRef;

	public DiscoveryHandler(DiscoveryFragment fragment) {
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		DiscoveryFragment fragment = (DiscoveryFragment) fragmentRef.get();
		switch (msg.what) {
		case 1:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.updateView();
				fragment.onShowEmpty();
			}
			break;
		case 2:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.showLoading();
			}
			break;
		case 3:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.showRefresh();
			}
			break;
		case 4:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.showContent();
			}
			break;
		}
	}
	
	
}

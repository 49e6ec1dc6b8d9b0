/*
 * Runs the discovery fragment's data work on the Looper the creator supplies, keeping the fragment
 * only through a WeakReference. Code 1 handles network data, 2 loads data and 3 loads the cache.
 * Each runs only while the fragment exists and its view is created; other codes are ignored.
 */
package com.zaltatro.android.netmusic.discovery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class DiscoveryLooperHandler extends Handler {
			
	private final WeakReference fragmentRef;

	public DiscoveryLooperHandler(Looper looper , DiscoveryFragment fragment) {
		super(looper);
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		DiscoveryFragment fragment = (DiscoveryFragment) fragmentRef.get();
		switch (msg.what) {
		case 1:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.onNetworkData();
			}
			break;
		case 2:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.loadData();
			}
			break;
		case 3:
			if (fragment != null && fragment.isViewCreated()) {
				fragment.loadCachedData();
			}
			break;
		}
	}
}

/*
 * Ready callback for the receiving side; when the hotspot reports ready, it posts
 * FoundPhoneRunnable to the UI thread to update the search status.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.framework.wifi.hotspot.ReadyListener;

class PhoneFoundCallback implements ReadyListener {
	final ReceiverStartClick owner;

	PhoneFoundCallback(ReceiverStartClick owner) {
		this.owner = owner;
	}

	@Override
	public void onReady() {
		owner.fragment.activity.runOnUiThread(new FoundPhoneRunnable(this));
	}
}

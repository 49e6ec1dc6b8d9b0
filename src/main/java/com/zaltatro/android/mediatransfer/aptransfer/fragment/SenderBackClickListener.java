/*
 * Back button on the sender search view; it calls the fragment's initToast, the same call
 * SenderStopClickListener makes after releasing hotspots.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

class SenderBackClickListener implements View.OnClickListener {
	final WifiTransferMainFragment fragment;

	SenderBackClickListener(WifiTransferMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.initToast();
	}
}

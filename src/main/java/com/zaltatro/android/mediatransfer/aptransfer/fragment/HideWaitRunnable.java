/*
 * Hides the wait-for-transfer view and refreshes the receiver list's adapter, reaching both
 * through the listener's fragment field; since it touches views, it must run on the main thread.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;

import com.zaltatro.tv.android.R;

class HideWaitRunnable implements Runnable {

	final TransferTaskListener fragment;

	HideWaitRunnable(TransferTaskListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.fragment.findViewById(R.id.wait_wifi_transfer).setVisibility(
				View.GONE);
		fragment.fragment.adapter.notifyDataSetChanged();
	}

}

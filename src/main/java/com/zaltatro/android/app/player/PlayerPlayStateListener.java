/*
 * Result callback that posts to the fragment's receiver handler. Success replaces any pending
 * message 1 with one carrying arg1 1 and arg2 1; failure replaces any pending message 19.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.framework.cloud.sync.ResultCallback;

class PlayerPlayStateListener implements ResultCallback {
	final PlayerFragment fragment;

	PlayerPlayStateListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(final boolean result) {
		if (result) {
			fragment.getReceiverHandler().removeMessages(1);
			fragment.getReceiverHandler().obtainMessage(1, 1, 1)
							.sendToTarget();
		} else {
			fragment.getReceiverHandler().removeMessages(19);
			fragment.getReceiverHandler().sendEmptyMessage(19);
		}
	}
}

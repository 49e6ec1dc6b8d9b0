/*
 * Delayed action that plays the fragment's whole song array, starting at the stored song index,
 * when the quick popup invokes it.
 */
package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PlayLaterCallback implements DelayedCallback {

	final HistoryListItemCallbacks itemCallbacks;
	private final int position;

	PlayLaterCallback(final HistoryListItemCallbacks itemCallbacks, int position) {
		this.itemCallbacks = itemCallbacks;
		this.position = position;
	}

	@Override
	public void onDelayedAction() {
		// The song array is read when the action runs, not when the popup opens.
		ServiceUtil.playAll(itemCallbacks.fragment.getBaseActivity(), itemCallbacks.fragment.adapter.getSongArray(), position, -2L);
	}
}

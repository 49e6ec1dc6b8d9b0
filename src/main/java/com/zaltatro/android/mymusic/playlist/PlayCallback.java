/*
 * Delayed action that resumes playback through the service when the quick popup invokes it.
 */
package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PlayCallback implements DelayedCallback {

	final HistoryListItemCallbacks itemCallbacks;

	PlayCallback(final HistoryListItemCallbacks itemCallbacks) {
		this.itemCallbacks = itemCallbacks;
	}

	@Override
	public void onDelayedAction() {
		ServiceUtil.resumePlayback();
	}
}

/*
 * Delayed popup callback that pauses the player's current playback when the popup's delayed action
 * fires.
 */
package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * 停止播放回调
 */
class StopPlaybackCallback implements DelayedCallback {

	final CloudMusicListActionListener owner;

	StopPlaybackCallback(CloudMusicListActionListener pa) {
		this.owner = pa;
	}

	@Override
	public void onDelayedAction() {
		ServiceUtil.pausePlayback();
	}

}

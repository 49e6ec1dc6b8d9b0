/*
 * Turns player callbacks into state changes on AlarmPlaybackService. Completion marks the owner
 * seeking and stop-requested, sets playState to 5, holds the wake lock for up to 600000 ms and
 * queues delay messages 1 and 2. Errors either rebuild the player and retry after a delay or show
 * an unsupported-format message. The prepare, buffering and seek callbacks do nothing, and
 * playFile always returns false.
 */
package com.zaltatro.framework.service;

import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.BasePlayer;
import com.zaltatro.framework.player.PlayerListener;
import com.zaltatro.tv.android.R;

class PlaybackListener implements PlayerListener {

	final AlarmPlaybackService owner;

	PlaybackListener(AlarmPlaybackService ob) {

		this.owner = ob;
	}

	@Override
	public void onCompletion(BasePlayer player) {

		owner.seeking = true;
		
		AlarmPlaybackService.playState = 5;
		
		owner.wakeLock.acquire(600000L);

		owner.delayHandler.sendEmptyMessage(1);

		owner.delayHandler.sendEmptyMessage(2);

		owner.stopRequested = true;
	}

	@Override
	public void onPrepared(BasePlayer player) {

	}

	@Override
	public boolean onError(BasePlayer player, int errorType, int what) {

		switch (errorType) {

		// Error type 100 releases and re-creates the player, records failure kind 1 for the
		// current song, then sends delay message 3 after 2000 ms.
		case 100: 

			owner.prepared = false;
			owner.release();
			owner.initPlayer();

			owner.sendFailStat(owner.playQueue.getCurrentSong(), 1);

			Message msg = owner.delayHandler
					.obtainMessage(3);
			owner.delayHandler.sendMessageDelayed(msg, 2 * 1000);
			break;
			
		// Any other error type records failure kind 2 and calls sendRetry at once, with no delay.
		default:
			LogUtil.logError("errorListener");
			
			owner.showInfo(
					owner.getString(R.string.info_play_failure_unsupported));
			
			owner.sendFailStat(owner.playQueue.getCurrentSong(), 2);
			
			owner.sendRetry();

			break;
		}

		return true;
	}

	@Override
	public boolean playFile(String hashKey) {

		return false;
	}

	@Override
	public void onExtNameDetected(String trackPath) {

		owner.updateExtName(trackPath);
	}

	@Override
	public void onBufferingStart() {

	}

	@Override
	public void onBufferingEnd() {

	}

	@Override
	public void onSeekComplete(BasePlayer arg0) {

	}

	@Override
	public void onBufferingUpdate(BasePlayer player, int position) {

	}

}

/*
 * Seek bar listener that tracks a drag in fragment fields. Touch start records lastUpdateTime, and
 * each user move computes pendingPosition and shows a seek toast. Release classifies the gesture,
 * seeks the service if connected, and broadcasts the progress change that PlayerActionReceiver
 * turns into message 17.
 */
package com.zaltatro.android.app.player;

import android.content.Intent;
import android.widget.SeekBar;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;

/**
 * Seek bar listener
 */
class PlayerProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerFragment fragment;

	PlayerProgressSeekBarListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
		fragment.lastUpdateTime = System.currentTimeMillis();
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		if (fromUser) {
			// Progress is treated as parts per 1000 of the song; for example, a 240000 ms song at
			// progress 250 gives 60000 ms and a toast of 60 seconds.
			fragment.pendingPosition = fragment.songDuration * progress / 1000L;
			fragment.showSeekToast(Math.round(fragment.pendingPosition / 1000.0));
		}
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		fragment.lastSeekTime = System.currentTimeMillis();
		// A release less than 50 ms after the touch started is reported as type 2, anything longer
		// as type 3.
		if (fragment.lastSeekTime - fragment.lastUpdateTime < 50) {
			ClickEvent.reportProgressBarClick(2, fragment.getBaseActivity());
		} else {
			ClickEvent.reportProgressBarClick(3, fragment.getBaseActivity());
		}
		if (ServiceUtil.isServiceConnected()) {
			final int ret = (int) CommonUtils.computeSeekPosition(
							fragment.songDuration, fragment.pendingPosition, seekBar.getSecondaryProgress());
			int position = ret;
			// While paused, a target at or past the song's end is replaced by 5000 ms before
			// the end.
			if (!ServiceUtil.isPlaying() && ret >= ServiceUtil.getDuration()) {
				// For example, paused with a 180000 ms duration and a target of 180000 gives
				// 175000.
				position = (int) ServiceUtil.getDuration() - 5000;
			}
			ServiceUtil.seekTo(position);
			LyricManager.getInstance()
							.pauseViews();
			ServiceUtil.pauseLyricViews();
			fragment.slideLyric.invalidate();
			fragment.deskLyricMini.invalidate();
		}
		// pendingPosition goes back to -1 after every release, whether or not a seek happened.
		fragment.pendingPosition = -1;
		fragment.sendBroadcastIntent(new Intent(
						"com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED"));
	}
}

/*
 * Seek callback for the lyric view. It records a click statistic and seeks the service if it is
 * connected. It then pauses the lyric views, pushes a recalculated progress time and restarts
 * them. Finally it posts UI handler message 17. getCurrentPosition and getDuration report 0 while
 * the service is not connected.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.lyric.PlaybackController;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class PlayerLyricSeekListener implements PlaybackController {
	final PlayerFragment fragment;

	PlayerLyricSeekListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void seekTo(final long position) {
		BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getAppContext(),
						StatisticsEvent.CLICK_LYRIC_PAGE_POSITION));
		if (ServiceUtil.isServiceConnected()) {
			// computeSeekPosition takes the song duration, the requested position and the seek
			// bar's secondary progress, and its result is cast to int.
			final int ret = (int) CommonUtils.computeSeekPosition(
							fragment.songDuration, position, fragment.seeker.getSecondaryProgress());
			int pos = ret;
			// While paused, a target at or past the song's end becomes 5000 ms before the end.
			if (!ServiceUtil.isPlaying() && ret >= ServiceUtil.getDuration()) {
				// For example, paused with a 200000 ms duration and a target of 200000 gives a
				// seek to 195000.
				pos = (int) ServiceUtil.getDuration() - 5000;
			}
			ServiceUtil.seekTo(pos);
		}
		// Lyric views are paused before the new progress is set and started after, even when the
		// service was not connected and no seek happened.
		LyricManager.getInstance().pauseViews();
		ServiceUtil.pauseLyricViews();

		final long lyricOffset = ServiceUtil.getLyricOffset();
		final long savedLyricOffset = ServiceUtil.getSavedLyricOffset();
		// Progress is the current position plus both the live and saved lyric offsets; for
		// example, position 60000 with offsets 500 and -200 gives 60300.
		long progressTime = lyricOffset + ServiceUtil.getCurrentPosition() + savedLyricOffset;
		LyricManager.getInstance().updateProgress(progressTime);
		LyricManager.getInstance().startViews();
		ServiceUtil.startLyricUpdates();
		fragment.getUiHandler().removeMessages(17);
		fragment.getUiHandler().sendEmptyMessage(17);
	}

	@Override
	public void reset() {
		ServiceUtil.startLyricUpdates();
	}

	@Override
	public long getCurrentPosition() {
		return ServiceUtil.isServiceConnected() ? ServiceUtil.getCurrentPosition() : 0;
	}

	@Override
	public long getDuration() {
		return ServiceUtil.isServiceConnected() ? ServiceUtil.getDuration() : 0;
	}
}

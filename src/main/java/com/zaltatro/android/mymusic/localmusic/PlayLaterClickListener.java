/*
 * Handles the play-later button on a local song row. It reads the row position from the view's
 * tag, records a play-later click statistic, shows the quick-menu animation from the button and
 * inserts the song through ServiceUtil.insertSong with false.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.View;

import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class PlayLaterClickListener implements View.OnClickListener {

	final LocalAudioListAdapter adapter;

	PlayLaterClickListener(LocalAudioListAdapter adptr) {
		super();
		adapter = adptr;
	}

	@Override
	public void onClick(View v) {

		// The position is stored under the audio_list_adapter_position key, separate from the
		// plain tag that PositionClickListener reads.
		Integer position = (Integer) v.getTag(R.id.audio_list_adapter_position);
		KGSong mSong = adapter.getSong(position);

		BackgroundServiceManager.addStatistic(new ClickEvent(
				adapter.context, StatisticsEvent.CLICK_PLAY_LATER
						.setPageByIndex(0)));

		PopupAnimator.showQuickMenu(adapter.context, v);

		ServiceUtil
				.insertSong(adapter.context, mSong, false);
	}
}

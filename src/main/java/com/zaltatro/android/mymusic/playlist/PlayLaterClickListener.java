/*
 * Handles a tap on a song row's icon: looks up the song by its index tag, records a click
 * statistic, shows the quick-menu popup over the view, then hands the song to
 * ServiceUtil.insertSong.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class PlayLaterClickListener implements View.OnClickListener {

	final PlaylistSongAdapter adapter;

	PlayLaterClickListener(PlaylistSongAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		// The tag is a song index with download rows already subtracted, so it indexes
		// adapter.songs directly.
		Integer index = ((Integer) view.getTag(R.id.audio_list_adapter_position));
		KGSong song = (KGSong) adapter.songs.get(index.intValue());
		BackgroundServiceManager.addStatistic(new ClickEvent(adapter.context, StatisticsEvent.CLICK_PLAY_LATER.setPageByIndex(0)));
		PopupAnimator.showQuickMenu(adapter.context, view);
		ServiceUtil.insertSong(adapter.context, song, false);
	}	
}

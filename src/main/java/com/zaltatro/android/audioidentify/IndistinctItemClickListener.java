/*
 * Handles taps on a song row in the indistinct list. Tapping the song that is already current
 * toggles pause and resume; any other song is counted as statistic 3 and handed to playback.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;

class IndistinctItemClickListener implements AdapterView.OnItemClickListener {
	final AudioIdentifyIndistinctFragment fragment;
	
	IndistinctItemClickListener(AudioIdentifyIndistinctFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KGSong song = (KGSong) this.fragment.adapter.getItem(position);
		// For the current song, playback is only toggled, never restarted.
		if (ServiceUtil.isCurrentSong(song)) {
			if (ServiceUtil.isPlaying()) {
				ServiceUtil.pausePlayback();
			} else {
				ServiceUtil.resumePlayback();
			}
		} else {
			StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 3));
			// The tapped song is wrapped in a one-element array so playAll can take it as a list,
			// starting at index 0.
			KGSong[] songs = new KGSong[1];
			songs[0] = (KGSong) this.fragment.adapter.getItem(position);

			// While a radio-type list plays, the song is played as a new list rather than inserted.
			if (ServiceUtil.isRadioMusicType()) {
				ServiceUtil.playAll(this.fragment.getAppContext(),
						songs, 0, -3L);
			} else {
				// Otherwise the single song is inserted into the current list through insertSong.
				ServiceUtil.insertSong(this.fragment.getAppContext(), songs[0], true);
			}
		}
	}
}

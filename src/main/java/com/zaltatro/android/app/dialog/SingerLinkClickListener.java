/*
 * Handles a tap on the artist name in SongInfoDialog. When a network is available, it records a
 * click statistic and opens SingerDetailFragment for the song's artist, then dismisses the dialog.
 * Without a network nothing happens and the dialog stays open.
 */
package com.zaltatro.android.app.dialog;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.bills.SingerDetailFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class SingerLinkClickListener implements View.OnClickListener {
	final SongInfoDialog dialog;

	SingerLinkClickListener(SongInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(dialog.getContext())) {
			BackgroundServiceManager
					.addStatistic(new ClickEvent(dialog.getContext(),
							StatisticsEvent.CLICK_SONGINFO_SEE_SINGER));
			// Skips navigation only when the fragment's source tag equals the artist name. For
			// example, a tag of "X" and an artist of "X" just dismiss the dialog. If either value
			// is null, navigation happens.
			if (dialog.fragment.getSourceTag() == null
					|| dialog.song.getArtistName() == null
					|| !dialog.fragment.getSourceTag()
							.equals(dialog.song.getArtistName())) {
				Bundle bundle = new Bundle();
				bundle.putString("singer_search", dialog.song.getArtistName());
				dialog.fragment.startFragment(SingerDetailFragment.class, bundle);
				if (dialog.fragment.isActivityLoading())
					dialog.fragment.setActivityLoading(true);
			}
			dialog.dismiss();
		}
	}
}

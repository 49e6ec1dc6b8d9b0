package com.zaltatro.android.audioidentify;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;

class AccuratePlaybackClickListener implements
View.OnClickListener {
    final AudioIdentifyAccurateFragment fragment;
    AccuratePlaybackClickListener(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        // For the current song the button acts on playback through the service. For any other song
        // it records statistic type 3, then replaces the queue (start index 0, -3L) while a radio
        // list plays, where songs can't be inserted, and inserts the song otherwise.
        if (ServiceUtil.isCurrentSong(fragment.song)) {
            if (ServiceUtil.isPlaying()) {
                ServiceUtil.pausePlayback();
            } else {
                ServiceUtil.resumePlayback();
            }
        } else {
            StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 3));
            KGSong[] mKGSongs = new KGSong[]{fragment.song};
            if (ServiceUtil.isRadioMusicType()) {
                ServiceUtil.playAll(fragment.getAppContext(), mKGSongs, 0, -3L);
            } else {
                ServiceUtil.insertSong(fragment.getAppContext(), mKGSongs[0], true);
            }
        }
    }
}

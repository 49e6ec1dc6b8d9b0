/*
 * Click handler for the share button. When the fragment has a song, it records statistic type 7
 * and starts a share with cover, passing false and the song's display name, track, artist, hash,
 * duration and source.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;

class AccurateShareClickListener implements
View.OnClickListener {
    final AudioIdentifyAccurateFragment fragment;
    AccurateShareClickListener(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        if (fragment.song != null) {
            StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 7));
            ShareLauncher.shareSongWithCover(fragment.getBaseActivity(), false, fragment.song.getDisplayName(), fragment.song.getTrackName(), fragment.song.getArtistName(),
                    fragment.song.getHashValue(), fragment.song.getDuration(), fragment.song.getSource());
        }
    }
}

/*
 * Click handler for the add-to button. When the fragment has a song, it records statistic type 5
 * and adds the song to a playlist, passing -1L. Without a song, a click does nothing.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;

class AccurateAddToClickListener implements
View.OnClickListener {
    final AudioIdentifyAccurateFragment fragment;
    AccurateAddToClickListener(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        if (fragment.song != null) {
            StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 5));
            CommonUtils.addToPlaylist(fragment.getBaseActivity(), fragment.song, -1L);
        }
    }
}

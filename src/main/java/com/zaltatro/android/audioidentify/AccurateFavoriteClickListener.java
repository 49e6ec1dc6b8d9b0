/*
 * Click handler for the favorite button. When the fragment has a song, it records statistic type 6
 * and adds the song to favorites, passing the fragment. Without a song, a click does nothing.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;

class AccurateFavoriteClickListener implements
View.OnClickListener {
    final AudioIdentifyAccurateFragment fragment;
    AccurateFavoriteClickListener(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        if (fragment.song != null) {
            StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 6));
            CommonUtils.addToFavorites(fragment.song, fragment);
        }
    }
}

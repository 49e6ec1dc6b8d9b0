/*
 * Click handler for the follow button on the singer detail page. It flips the singer's stored
 * follow state, logs a follow or unfollow click statistic, and shows a message when the store call
 * succeeds. It then redraws the button from what the store now holds.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class FollowButtonClickListener implements View.OnClickListener {

    final SingerDetailFragment fragment;

    FollowButtonClickListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens unless singer info is loaded and the fragment's updating flag is set.
        if (fragment.singerInfo != null && fragment.updating) {
            if (!SingerStore.hasSinger(fragment.singerInfo)) {
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                        StatisticsEvent.CLICK_FOLLOW_SINGER_BTN.setPage(fragment.statTag)));

                if (SingerStore.insertSinger(fragment.singerInfo) != null) {
                    fragment.showMessageById(R.string.singer_follow_success);
                }
            } else {
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                        StatisticsEvent.CLICK_UNFOLLOW_SINGER_BTN.setPage(fragment.statTag)));
                if (SingerStore.deleteSinger(fragment.singerInfo)) {
                    fragment.showMessageById(R.string.singer_unfollow_success);
                }
            }

            // The button state is read back from the store rather than taken from the branch
            // above, so a failed insert or delete leaves the button matching the stored state.
            if (SingerStore.hasSinger(fragment.singerInfo)) {
                fragment.setFollowedState();
            } else {
                fragment.setFollowState();
            }
        }
    }

}

/*
 * Handles taps on the follow-more control of the singer page. It records a click statistic tagged
 * with the singer page label, then asks the owning fragment to open the full followed-singer list
 * with no arguments.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

/** Click listener for the more follow button/text. */
class FollowMoreClickListener implements View.OnClickListener {
    FollowMoreClickListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                StatisticsEvent.CLICK_SINGER_FOLLOWMORE.setPage("主页/歌手")));
        fragment.startFragment(SingerAllFollowFragment.class, null);
    }

    final SingerTypeFragment fragment;
}

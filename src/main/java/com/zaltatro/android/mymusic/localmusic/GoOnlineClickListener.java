/*
 * Handles the go-online button of the local music list: it records a click statistic tagged with
 * the fragment's full source tag, then opens DiscoveryFragment with no arguments.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.View;

import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class GoOnlineClickListener
  implements View.OnClickListener
{
  GoOnlineClickListener(BaseLocalMusicListFragment fragment) {
    this.fragment = fragment;
  }


        @Override
        public void onClick(View v)
        {
            // The event's page is set from getFullSourceTag before the ClickEvent is built.
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_LOCAL_GOONLINE.setPage(fragment.getFullSourceTag())));

            fragment.startFragment(DiscoveryFragment.class, null);
        }
  final BaseLocalMusicListFragment fragment;
}

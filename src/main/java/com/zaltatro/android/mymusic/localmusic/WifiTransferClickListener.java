/*
 * Handles the Wi-Fi transfer button of the local music list: it records a click statistic tagged
 * with the fragment's full source tag, then opens ScanAndWifiFragment with no arguments.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.View;

import com.zaltatro.android.app.ScanAndWifiFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class WifiTransferClickListener
  implements View.OnClickListener
{
  WifiTransferClickListener(BaseLocalMusicListFragment fragment) {
    this.fragment = fragment;
  }



        @Override
        public void onClick(View v)
        {
            // The event's page is set from getFullSourceTag before the ClickEvent is built.
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_LOCAL_WIFI_TRANSFER.setPage(fragment.getFullSourceTag())));

            fragment.startFragment(ScanAndWifiFragment.class, null);
        }
  final BaseLocalMusicListFragment fragment;
}

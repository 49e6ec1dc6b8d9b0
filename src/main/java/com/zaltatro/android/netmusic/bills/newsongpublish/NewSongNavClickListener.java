/*
 * Handles the refresh button and the three new-song tab buttons. A missing network or a network
 * that is not allowed blocks every button. Refresh reloads the list and shows only the header
 * background. Each tab logs its own click statistic and then switches to tab 1, 2 or 3.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class NewSongNavClickListener implements View.OnClickListener {

    final NewSongPublishFragment fragment;

    NewSongNavClickListener(NewSongPublishFragment paramNewSongPublishFragment)
    {
        this.fragment = paramNewSongPublishFragment;
    }

    @Override
    public void onClick(final View paramView) {

        // Both checks run before the id dispatch, so no button does anything without network.
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
            return;
        }

        // When isNetworkAllowed is false, the wifi-only setting prompt opens instead of a message.
        if (!PlayerBridge.isNetworkAllowed() ){
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
            return;
        }

        switch (paramView.getId()) {

            case R.id.btn_refresh:

                // Reloads first, then shows only the header background.
                fragment.refreshIfChanged();
                fragment.showHeaderBgOnly();
                break;


            case R.id.new_song_nav_chinese:
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                        StatisticsEvent.CLICK_NEWSONG_CHINESE.setPage(fragment.getFullSourceTag())));
                        // The Chinese tab is number 1, Europe and America 2, and Japan and Korea
                        // 3.
                        fragment.switchTab(1);
                break;


            case R.id.new_song_nav_euandam:

                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_NEWSONG_EURUSA.setPage(fragment.getFullSourceTag())));
                fragment.switchTab(2);

                break;
            case R.id.new_song_nav_jpnandkr:

                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_NEWSONG_JANKOR.setPage(fragment.getFullSourceTag())));
                fragment.switchTab(3);


                break;
            // Clicks on any other view are ignored.
            default:
        }
    }

}

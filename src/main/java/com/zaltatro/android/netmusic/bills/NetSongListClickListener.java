/*
 * Dispatches taps on the bars above a net song list by view id. Each action has a pair of ids, one
 * for the bar and one for its copy in the list header, so either copy behaves the same. The
 * actions are random play, entering selection, adding all songs to favorites and toggling
 * select-all, and every action except select-all records a statistic first.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * Click listener for net song lists.
 */
class NetSongListClickListener implements View.OnClickListener {
    NetSongListClickListener(AbsNetSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_common_bar_header_randomplay:
            case R.id.list_common_bar_header_randomplay_header_view: {
                // The adapter's songs are copied into the fragment before the check. Only a
                // non-null empty array shows the empty-playlist message, while a null array goes
                // on to the refresh message.
                fragment.songs = fragment.adapter.getSongs();
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getAppContext(),
                        StatisticsEvent.CLICK_ALL_PLAY.setPageByIndex(1)));
                if(fragment.songs!=null&&fragment.songs.length==0)
                {
                    fragment.showMessageById(R.string.emptyplaylist);
                    break;
                }

                // Removing any pending message 1 before sending a new one means repeated taps
                // leave one pending message instead of stacking them.
                fragment.refreshHandler.removeMessages(1);
                fragment.refreshHandler.sendEmptyMessage(1);
                break;
            }
            case R.id.list_common_bar_header_editmode:
            case R.id.list_common_bar_header_editmode_header_view: {
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getAppContext(),
                        StatisticsEvent.CLICK_SELECT.setPageByIndex(1)));
                fragment.setViewCreated(true);
                break;
            }
            case R.id.common_floater_view_bar_all_favorite:
            case R.id.common_floater_view_bar_all_favorite_header_view: {
                BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getAppContext(),
                        StatisticsEvent.CLICK_ADD_ALL.setPageByIndex(1)));
                fragment.addAllToFavorite();
                break;
            }
            case R.id.common_editmode_bar_checkbox_layout:
            case R.id.common_editmode_bar_checkbox_layout_header_view: {
                // The delegate is null-checked, so select-all does nothing when none is set.
                if (fragment.getEditModeDelegate() != null) {
                    fragment.getEditModeDelegate().toggleSelectAll();
                }
                break;
            }
            default:
                break;
        }
    }

    final AbsNetSongListFragment fragment;
}

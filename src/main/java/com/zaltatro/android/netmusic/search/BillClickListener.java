/*
 * Handles a tap on a playlist row in the recommended-playlist search tab. It checks connectivity,
 * then the network-allowed flag, and records a click statistic. It then reads the SpecialInfo
 * stored as the view's tag and opens MyCloudMusicListFragment with a Bundle built from it. Each
 * early return changes nothing except the message or dialog it shows.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class BillClickListener implements View.OnClickListener {

    final SearchSongRecommendTab tab;

    BillClickListener(SearchSongRecommendTab searchSongRecommendTab) {
        this.tab = searchSongRecommendTab;
    }

    @Override
    public void onClick(View v) {

        // Connectivity is checked before the network-allowed flag, so a device with no network
        // gets the no-network message rather than the offline dialog.
        if (!CommonUtils.isNetworkAvailable(tab.fragment.getBaseActivity())) {
            tab.fragment.showMessageById(R.string.no_network);
            return;
        }

        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(tab.fragment.getBaseActivity());
            return;
        }
        // The click is recorded only after both checks pass, so blocked taps are not counted. The
        // page tag is the fragment's full source tag with "/歌单" appended.
        BackgroundServiceManager.addStatistic(new ClickEvent(tab.fragment.getBaseActivity(),
                StatisticsEvent.CLICK_SEARCH_ITEM.setPage(tab.fragment.getFullSourceTag() + "/歌单")));
        // The adapter must have stored a SpecialInfo as this view's tag; any other tag type fails
        // the cast.
        SpecialInfo list = (SpecialInfo) v.getTag();

        Bundle bundle = new Bundle();
        // The integer constants are passed through unchanged. The playlist name is stored under
        // both title_key and playlist_name.
        bundle.putInt("activity_index_key", 19);
        bundle.putString("title_key", list.getName());
        bundle.putInt("list_id", list.getSlid());
        bundle.putString("playlist_name", list.getName());
        bundle.putInt("source_type", 3);
        bundle.putInt("list_user_id", list.getSuid()); // 用户id
        bundle.putInt("list_type", 2);
        bundle.putInt("specialid", list.getId());
        tab.fragment.startFragment(MyCloudMusicListFragment.class, bundle);
    }
}

/*
 * On a cover tap, and only while playlistInfo is loaded, records a cover-click statistic tagged
 * with the fragment's source tag. It then opens BillsInfoDialog with the cover path, image URL,
 * the author as description, the song name as title and the my-playlist type. Taps while
 * playlistInfo is null do nothing.
 */
package com.zaltatro.android.mymusic.playlist;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.netmusic.bills.classfication.BillsInfoDialog;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class CoverClickListener implements View.OnClickListener {
    final MyCloudMusicListFragment fragment;

    CoverClickListener(MyCloudMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.playlistInfo != null) {
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.appContext2, StatisticsEvent.CLICK_SONGLIST_COVER.setPage(fragment.getFullSourceTag())));

            Bundle bundle = new Bundle();
            // The path is built from the same URL with the same arguments that
            // CloudMusicListHandler case 4 uses for the header, so both refer to one cover path.
            bundle.putString("path", StringUtil.buildCoverPath(fragment.playlistInfo.getImageUrl(0), 0));
            bundle.putString("imageurl",
                    fragment.playlistInfo.getImageUrl(0));
            bundle.putString("description",
                    fragment.playlistInfo.getAuthor());
            bundle.putString("mTitle",
                    fragment.playlistInfo.getSongName());
            bundle.putInt("type",
                    BillsInfoDialog.TYPE_MY_PLAYLIST);
            // The playlist id is passed only for source types 0 or 1 with listType 0;
            // otherwise the dialog gets no id.
            if ((fragment.sourceType == 0 || fragment.sourceType == 1) && fragment.listType == 0) {
                bundle.putInt("playlistId", fragment.playlistInfo.getBitrateType());
            }
            new BillsInfoDialog(fragment, bundle,
                    fragment.getFullSourceTag()).show();
        }
    }
}

/*
 * Handles a click on an album row of the album search tab. With no network, or with network use
 * turned off, it only shows a message or the offline dialog. Otherwise it reads the MusicItem
 * stored in the clicked view's tag and records a click statistic for the search page. It then
 * copies that item's fields into a Bundle and opens AlbumDetailFragment through the owner tab's
 * fragment.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.app.startup.PlayerBridge;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class AlbumItemClickListener implements View.OnClickListener {

    /**
     * Owner tab; its fragment supplies the activity, the messages, the page source tag and
     * fragment navigation.
     */
    final SearchAlbumTab owner;

    AlbumItemClickListener(SearchAlbumTab searchalbumtab1) {
        owner = searchalbumtab1;
    }

    @Override
    public void onClick(View view) {
        // Without network or with network use off, only a message or dialog appears, and nothing
        // is traced or opened.
        if (!CommonUtils.isNetworkAvailable(owner.fragment.getBaseActivity()))
            owner.fragment.showMessageById(R.string.no_network);
        else if (!PlayerBridge.isNetworkAllowed())
            CommonUtils.showOfflineModeDialog(owner.fragment.getBaseActivity());
        else {
            // The clicked view's tag must hold a MusicItem; any other tag type throws
            // ClassCastException here.
            MusicItem album = (MusicItem) view.getTag();
            // The statistic is recorded before navigation, with the page label built from the
            // fragment's full source tag plus a fixed album suffix.
            BackgroundServiceManager.addStatistic(new ClickEvent(
                    owner.fragment.getBaseActivity(), StatisticsEvent.CLICK_SEARCH_ITEM
                            .setPage(owner.fragment.getFullSourceTag() + "/专辑")));
            // Each key below is what the detail fragment receives, so renaming a key changes what
            // it gets under that name.
            Bundle bundle = new Bundle();
            bundle.putInt("albumid", (int) album.id);
            bundle.putString("time", album.imageUrl);
            bundle.putString("singer", album.sortKey);
            bundle.putString("description", album.intro);
            // The image URL is derived from album.url by CommonUtils.buildImageUrl rather than
            // passed through unchanged.
            bundle.putString(
                    "imageurl",
                    CommonUtils.buildImageUrl(
                            owner.fragment.getBaseActivity(),
                            album.url, 1, true));
            bundle.putString("mTitle", album.name);
            bundle.putString("mTitleClass", album.name);
            bundle.putInt("singerid", album.getCount());
            // Navigation goes through the owner fragment, so the detail page opens inside the
            // search screen's fragment flow.
            owner.fragment
                    .startFragment(AlbumDetailFragment.class,
                            bundle);
        }
    }
}

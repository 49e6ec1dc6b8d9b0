/*
 * Handles a tap on an item in the new-album list. It first logs a click statistic. It then stops
 * with a message if there is no network, or with the offline dialog if the network is not allowed.
 * Otherwise it copies the tapped MusicItem into a Bundle and opens AlbumDetailFragment with it.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.framework.netmusic.bills.entity.MusicItem;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final NewSongPublishFragment fragment;

    AlbumItemClickListener(NewSongPublishFragment paramNewSongPublishFragment)
    {
        this.fragment = paramNewSongPublishFragment;
    }

    @Override
    public void onItemClick(final AdapterView paramAdapterView, final View paramView, final int paramInt, long paramLong) {
        // The click is logged before the network checks, so taps that are then blocked still
        // count.
        BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_NEWSONG_ALBUM.setPage(fragment.getFullSourceTag())));
        Context localContext = fragment.getAppContext();
        boolean bool = CommonUtils.isNetworkAvailable(localContext);
        if (!bool) {
            fragment.showMessageById(R.string.no_network);
            return;
        } else if (!PlayerBridge.isNetworkAllowed()){
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
            return;
        } else {
            // The tapped position indexes the fragment's album adapter directly.
            MusicItem localMusicItem = (MusicItem) this.fragment.albumAdapter.getItem(paramInt);
            Bundle localBundle = new Bundle();
            long l = localMusicItem.getId();
            // The long id is narrowed to int, so ids above Integer.MAX_VALUE lose their high bits.
            localBundle.putInt("albumid", (int) l);
            String str8 = localMusicItem.getImageUrl();
            // The imageUrl field holds the album's "publishtime" as filled by AlbumListCallback,
            // so the "time" key carries that value.
            localBundle.putString("time", str8);
            String str7 = localMusicItem.getSortKey();
            localBundle.putString("singer", str7);
            String str6 = localMusicItem.getIntro();
            localBundle.putString("description", str6);
            String str5 = localMusicItem.getUrl();
            // The url field holds the "imgurl" value, which is turned into a full image address
            // before it is stored.
            String str4 = CommonUtils.buildImageUrl(fragment.getBaseActivity(), str5, 1, true);
            localBundle.putString("imageurl", str4);
            String str3 = localMusicItem.getName();
            localBundle.putString("mTitle", str3);
            String str2 = localMusicItem.getName();
            // The album name goes under both title keys.
            localBundle.putString("mTitleClass", str2);
            int n = localMusicItem.getCount();
            // The count field holds the "singerid" value, as AlbumListCallback fills it.
            localBundle.putInt("singerid", n);

            Class localClass = AlbumDetailFragment.class;
            fragment.startFragment(localClass, localBundle);

        }
    }

}

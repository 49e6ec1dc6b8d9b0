/*
 * Static entry points the navigation page calls to open each destination, each taking the
 * DelegateFragment that hosts the click. Most push a fragment through startFragment, building a
 * Bundle only where the destination needs a title, a song-source label, a playlist id or a data
 * URI. A few start an Activity with an explicit Intent built from the host's base activity, and
 * openScan goes through CommonUtils.startLogin. The methods share no state and can be called in
 * any order; each dereferences the passed fragment, so a null fragment throws
 * NullPointerException.
 */
package com.zaltatro.android.app;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.app.userfeedback.FeedBackFragment;
import com.zaltatro.android.apprecommand.BackToOldVersionActiviry;
import com.zaltatro.android.apprecommand.GameFragment;
import com.zaltatro.android.apprecommand.HundredMillionClubFragment;
import com.zaltatro.android.apprecommand.MarketFragment;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.download.DownloadManagerFragment;
import com.zaltatro.android.musiczone.ZoneLbsFragment;
import com.zaltatro.android.mymusic.FavAudioListFragment;
import com.zaltatro.android.mymusic.localmusic.MyLocalMusicListFragment;
import com.zaltatro.android.mymusic.playlist.HistoryListFragment;
import com.zaltatro.android.mymusic.playlist.MyCloudPlayListFragment;
import com.zaltatro.android.netmusic.bills.SingerTypeFragment;
import com.zaltatro.android.netmusic.discovery.DiscoveryFragment;
import com.zaltatro.android.netmusic.search.SearchMainFragment;
import com.zaltatro.android.setting.activity.MoreFragment;
import com.zaltatro.android.skin.SkinBackgroundFragment;
import com.zaltatro.android.useraccount.UserInfoFragment;
import com.zaltatro.framework.database.PlaylistContract;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

/**
 * 导航页点击跳转
 */
public class NavigationJumps {

    /**
     * A null arguments bundle is passed wherever the destination needs no extra input, as here and
     * in most of the methods below.
     */
    public static void openSkinBackground(DelegateFragment fragment) {
        fragment.startFragment(SkinBackgroundFragment.class, null);
    }

    public static void openScan(DelegateFragment fragment) {

        // Both boolean flags are passed as false; their meaning lies inside
        // CommonUtils.startLogin, and the host's base activity is the context for it.
        CommonUtils.startLogin(fragment.getBaseActivity(), false, false);
    }

    public static void openUserInfo(DelegateFragment fragment) {
        fragment.startFragment(UserInfoFragment.class, null);
    }

    public static void openSearch(DelegateFragment fragment) {
        fragment.startFragment(SearchMainFragment.class, null);
    }

    public static void openLocalMusic(DelegateFragment fragment) {
        // title_key carries the localized local-music title, read from the application context
        // rather than the fragment, and song_source carries the NavigationLabels value for local
        // music.
        Bundle bundle = new Bundle();
        bundle.putString("title_key", KugouApplication.getAppContext().getString(R.string.local_music));
        bundle.putString("song_source", NavigationLabels.localMusicLabel);
        fragment.startFragment(MyLocalMusicListFragment.class, bundle);
    }

    public static void openFavorites(DelegateFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("song_source", NavigationLabels.myFavLabel);
        // The favourites list is addressed by appending id 1 to PlaylistContract.CONTENT_URI, so
        // the URI is CONTENT_URI followed by "/1". The target fragment reads it under
        // key_data_uri, and no title is set here.
        bundle.putParcelable("key_data_uri", ContentUris.withAppendedId(
                PlaylistContract.CONTENT_URI, 1L));
        fragment.startFragment(FavAudioListFragment.class, bundle);
    }

    public static void openCloudPlaylists(DelegateFragment fragment) {
        fragment.startFragment(MyCloudPlayListFragment.class, null);
    }

    public static void openDownloads(DelegateFragment fragment) {
        fragment.startFragment(DownloadManagerFragment.class, null);
    }

    public static void openRecent(DelegateFragment fragment) {
        // The history list gets a localized title and the fixed playlist id 2, but unlike the
        // local and favourite lists it gets no song_source label.
        Bundle bundle = new Bundle();
        bundle.putString("title_key", KugouApplication.getAppContext().getString(R.string.menu_recent));
        bundle.putInt("playlist_id_key", 2);
        fragment.startFragment(HistoryListFragment.class, bundle);
    }

    public static void openDiscovery(DelegateFragment fragment) {
        fragment.startFragment(DiscoveryFragment.class, null);
    }

    public static void openSingerTypes(DelegateFragment fragment) {
        fragment.startFragment(SingerTypeFragment.class, null);
    }

    public static void openZoneLbs(DelegateFragment fragment) {
        fragment.startFragment(ZoneLbsFragment.class, null);
    }

    public static void openMore(DelegateFragment fragment) {
        fragment.startFragment(MoreFragment.class, null);
    }

    public static void openHundredMillionClub(DelegateFragment fragment) {
        // These destinations are started as activities with startActivity and an explicit Intent,
        // rather than pushed with startFragment, so no Bundle is built for them.
        fragment.startActivity(new Intent(fragment.getBaseActivity(),
                HundredMillionClubFragment.class));
    }

    public static void openMarket(DelegateFragment fragment) {
        fragment.startActivity(new Intent(fragment.getBaseActivity(),
                MarketFragment.class));
    }

    public static void openGame(DelegateFragment fragment) {
        fragment.startActivity(new Intent(fragment.getBaseActivity(),
                GameFragment.class));
    }

    public static void openFeedback(DelegateFragment fragment) {
        fragment.startFragment(FeedBackFragment.class, null);
    }

    /**
     * Same Intent pattern as above, with no extras added.
     */
    public static void openBackToOldVersion(DelegateFragment fragment) {
        fragment.startActivity(new Intent(fragment.getBaseActivity(),
                BackToOldVersionActiviry.class));
    }

}

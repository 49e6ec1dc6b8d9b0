/*
 * List and row-menu handler for the singer detail song list. A tap first checks network state. It
 * then pauses or resumes the current song, or starts a popup animation whose PlayPositionCallback
 * plays the tapped song. The fragment fields selectedIndex and count keep, from one tap to the
 * next, the last tapped row and the row whose progress view is shown. Row-menu items play, queue,
 * add to a playlist, show info, share, download or match an MV for the song at the given position.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.entity.SongQuality;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.tv.android.R;

class SingerSongMenuListener implements ListEventListener {

    final SingerDetailFragment fragment;

    SingerSongMenuListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(final int position) {
    }

    @Override
    public void onListItemClicked(final ListView listView, final View view, final int position, final long id) {
        // Offline or when isNetworkAllowed is false, a song whose quality check returns -1 cannot play.
        // It shows the no-network message or opens network settings instead.
        final boolean networkState = CommonUtils.isNetworkAvailable(fragment.getAppContext());
        final boolean networkAllowed = PlayerBridge.isNetworkAllowed();
        if (!networkState || !networkAllowed) {
            final int songIndex2 = position - listView.getHeaderViewsCount();
            // Positions at or past the adapter count skip these checks.
            if (songIndex2 < fragment.songAdapter.getCount()) {
                final KGSong song = (KGSong) fragment.songAdapter.getItem(songIndex2);
                // The current song, if playing, is paused, skipping the quality check.
                if (ServiceUtil.isCurrentSong(song) && ServiceUtil.isPlaying()) {
                    ServiceUtil.pausePlayback();
                    return;
                }
                final SongQuality quality = CommonUtils.getPlayQuality(fragment.getAppContext());
                // Only a -1 result stops the tap here; any other value goes on to normal handling
                // even while offline.
                if (LocalSongStore.checkSongQuality(song, quality) == -1) {
                    if (!networkState) {
                        fragment.showMessageById(R.string.no_network);
                        return;
                    } else if (!networkAllowed) {
                        CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                        return;
                    }
                }
            }
        }

        // The index is computed again because the offline block above runs only when the network
        // is off or not allowed.
        final int songIndex = position - listView.getHeaderViewsCount();

        // Taps at or past the adapter count do nothing.
        if (songIndex < fragment.songAdapter.getCount()) {
            final KGSong song = (KGSong) fragment.songAdapter.getItem(songIndex);
            // Every in-range tap highlights its row and refreshes the adapter before playback
            // changes.
            fragment.songAdapter.setHighlightPosition(songIndex);
            fragment.refreshAdapter(fragment.songAdapter);
            // Tapping the current song toggles pause and resume and records it as selected; no
            // popup runs.
            if (ServiceUtil.isCurrentSong(song)) {
                if (ServiceUtil.isPlaying()) {
                    ServiceUtil.pausePlayback();
                } else {
                    ServiceUtil.resumePlayback();
                }
                fragment.selectedIndex = songIndex;
            } else {
                if (fragment.selectedIndex == songIndex && ServiceUtil.isCurrentSong(song)) {
                    View list = listView
                            .getChildAt(songIndex - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
                    if (list == null) {
                        list = view;
                    }
                    PopupAnimator.showAtTop(fragment.getAppContext(), list, new StopPlaybackCallback(this));
                } else {
                    // fragment.count is the adapter index of the row whose progress view was last shown. That view is
                    // hidden before the clicked row's view is shown.
                    final View lastView = listView.getChildAt(fragment.count - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
                    if (lastView != null && lastView.findViewById(android.R.id.progress) != null) {
                        lastView.findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
                    }
                    if (view.findViewById(android.R.id.progress) != null) {
                        view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
                    }
                    // count is updated here so the next tap on another row hides this row's
                    // progress view.
                    fragment.count = songIndex;

                    if (song != null) {
                        // The row's child index is adjusted for the first visible position and the
                        // headers: index 7, first visible 4 and 1 header give child 4. If that
                        // child is missing, the tapped view is used as the popup anchor.
                        View list = listView.getChildAt(
                                songIndex - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
                        if (list == null) {
                            list = view;
                        }
                        // Playback happens in PlayPositionCallback after the popup, reading the
                        // song from the adapter by this index at that time.
                        PopupAnimator.showAtTop(fragment.getAppContext(), list, new PlayPositionCallback(this, songIndex));
                        fragment.selectedIndex = songIndex;
                    }
                }
            }
        }

    }

    @Override
    public void onMenuItemClicked(final MenuItem menuItem, final int position, final View header) {
        // Here position is used directly as the adapter index, unlike onListItemClicked, which
        // subtracts the header count.
        switch (menuItem.getItemId()) {
            case R.id.pop_rightmenu_play:
                // Play inserts the song with true; play later inserts it with false and also shows
                // the quick menu animation from the header view.
                ServiceUtil.insertSong(fragment.getAppContext(), (KGSong) fragment.songAdapter.getItem(position), true);
                break;
            case R.id.pop_rightmenu_playlater:
                PopupAnimator.showQuickMenu(fragment.getAppContext(), header);
                ServiceUtil.insertSong(fragment.getAppContext(), (KGSong) fragment.songAdapter.getItem(position), false);
                break;
            case R.id.pop_rightmenu_addto:
                final KGSong singleSong = (KGSong) fragment.songAdapter.getItem(position);
                CommonUtils.addToPlaylist(fragment.getBaseActivity(), singleSong, -1L);
                break;
            case R.id.pop_rightmenu_info:
                CommonUtils.showSongInfo((KGSong) fragment.songAdapter.getItem(position), fragment);
                break;
            case R.id.pop_rightmenu_shareto:
                // Sharing needs the same network and isNetworkAllowed checks as playback.
                if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                    fragment.showMessageById(R.string.no_network);
                } else if (!PlayerBridge.isNetworkAllowed()) {
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                } else {
                    final KGSong shareSong = (KGSong) fragment.songAdapter.getItem(position);
                    ShareLauncher.shareSongFromPlayPage(fragment.getBaseActivity(), false,
                            shareSong.getDisplayName(), shareSong.getTrackName(), shareSong.getArtistName(),
                            shareSong.getHashValue(), shareSong.getDuration(), shareSong.getSource());
                }
                break;
            case R.id.pop_rightmenu_download:
                final KGSong downloadSong = (KGSong) fragment.songAdapter.getItem(position);
                if (downloadSong != null) {
                    // Downloads go to the default cache directory; a null item is skipped.
                    final String tempPath = DirectoryPaths.DEFAULT_CACHE_DIR;
                    fragment.downloadSong(downloadSong, tempPath);
                }
                break;
            case R.id.pop_rightmenu_match_mv:
                final KGSong mvSong = (KGSong) fragment.songAdapter.getItem(position);

                // The MV is built from a slash plus the mv_match string and the song's display
                // name, artist and duration. An empty local MV path leads to showMv, and a found
                // one leads to downloadMv.
                final MV mvInfo = new MV("/" + fragment.getBaseActivity().getString(R.string.mv_match));
                mvInfo.setFileName(mvSong.getDisplayName());
                mvInfo.setSingerName(mvSong.getArtistName());
                mvInfo.setDuration(mvSong.getDuration());
                if (TextUtils.isEmpty(CommonUtils.findLocalMvPath(fragment.getBaseActivity(), mvInfo.getMvHash(),
                        mvInfo.getFileName(), mvInfo.getSingerName()))) {
                    fragment.showMv(mvInfo);
                } else {
                    fragment.downloadMv(mvInfo);
                }
                break;
        }
    }

    @Override
    public boolean isSelectable(final int position) {
        // Every row is selectable.
        return true;
    }

}

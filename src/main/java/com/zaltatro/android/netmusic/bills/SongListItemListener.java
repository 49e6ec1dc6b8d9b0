/*
 * Handles taps on song rows and on their popup-menu items for the net song list fragment.
 * onListItemClicked first checks for a network and whether network use is allowed, turns the
 * ListView position into an adapter index, then pauses or resumes the current song or shows a
 * popup whose delayed PullListPlaySongCallback plays the tapped song. onMenuItemClicked reports
 * the click, then dispatches on the item id to play, queue, add, show info, share, download or
 * match an MV. Both handlers read and write the fragment's selectedIndex and pendingState.
 */
package com.zaltatro.android.netmusic.bills;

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
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * 
 * {@link ListEventListener} for songs.
 * 
 */
class SongListItemListener implements ListEventListener {

    /**
     * Supplies the adapter, views and shared row state that every handler here uses.
     */
    final AbstractNetSongPullListFragment fragment;

    SongListItemListener(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListEventListener#onPositionSelected(int)
     */
    @Override
    public void onPositionSelected(int position) {
        if (!fragment.getEditModeDelegate().isEditMode()) {
            // The row menu opens only outside edit mode; in edit mode a selection does nothing
            // here.
            fragment.songAdapter.onMenuButtonClick(position);
        }
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListEventListener#isSelectable(int)
     */
    @Override
    public boolean isSelectable(int position) {
        // Selectability is decided entirely by the fragment.
        return fragment.isNotDefault(position);
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListEventListener#onMenuItemClicked(android.view.MenuItem, int, android.view.View)
     */
    @Override
    public void onMenuItemClicked(MenuItem item, int position, View anchor) {
        // Reported before the switch, so every click is counted, even a share that later stops at
        // a network check, and even an id no case matches.
        ClickEvent.reportPopMenuClick(item.getItemId(), fragment.getAppContext(), 1);
        switch (item.getItemId()) {
            case R.id.pop_rightmenu_play:
                KGSong selectSong = (KGSong) fragment.songAdapter.getItem(position);
                // The third argument is true here and false in the play-later case; apart from the
                // quick-menu animation, that flag is the only difference between the two.
                ServiceUtil.insertSong(fragment.getAppContext(), selectSong, true);
                break;
            case R.id.pop_rightmenu_playlater:
                // The quick-menu animation starts from the anchor view before the song is
                // inserted.
                PopupAnimator.showQuickMenu(fragment.getAppContext(), anchor);
                ServiceUtil.insertSong(fragment.getAppContext(),
                        (KGSong) fragment.songAdapter.getItem(position), false);
                break;
            case R.id.pop_rightmenu_addto: {
                KGSong song = (KGSong) fragment.songAdapter.getItem(position);
                CommonUtils.addToPlaylist(fragment.activity4, song, -1L);
                break;
            }
            case R.id.pop_rightmenu_info: {
                CommonUtils.showSongInfo(((KGSong) fragment.songAdapter.getItem(position)), fragment);
                break;
            }
            case R.id.pop_rightmenu_shareto: {
                // Sharing needs a network and PlayerBridge.isNetworkAllowed(). Each failed check shows
                // its own prompt and ends the call without sharing.
                if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                    fragment.showMessageById(R.string.no_network);
                    return;
                }
                if (!PlayerBridge.isNetworkAllowed()) {
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                    return;
                }
					KGSong pos = (KGSong) fragment.songAdapter.getItem(position);
					String u = pos.getDisplayName();
				ShareLauncher.shareSongFromPlayPage(
						fragment.getBaseActivity(), false,
						u,
						pos.getTrackName(), pos.getArtistName(), pos.getHashValue(),
						pos.getDuration(), pos.getSource());
            	break;
            }
            case R.id.pop_rightmenu_download:
                KGSong song = (KGSong) fragment.songAdapter.getItem(position);
                if (song != null) {
                    String dir = DirectoryPaths.DEFAULT_CACHE_DIR;
                    // Only a non-null song is downloaded, always into DEFAULT_CACHE_DIR.
                    fragment.downloadSong(song, dir);

                }
                break;
            case R.id.pop_rightmenu_match_mv: {
                // song is the local declared in the download case; switch cases share one scope,
                // so it can be assigned and used here.
                song = (KGSong) fragment.songAdapter.getItem(position);
                // The MV title joins the fragment title and the mv_match string with a slash, for
                // example "Top 100/" followed by that string.
                MV mv = new MV(fragment.title + "/" + fragment.getBaseActivity().getString(R.string.mv_match));
                mv.setFileName(song.getDisplayName());
                mv.setMvHash(song.getMvHashValue());
                mv.setSingerName(song.getArtistName());
                String mvPath = CommonUtils.findLocalMvPath(fragment.activity4, mv.getMvHash(), mv.getFileName(),
                        mv.getSingerName());
                // TextUtils.isEmpty is true for null or "", so showMv runs when no local path is
                // found and downloadMv runs when one is.
                if (TextUtils.isEmpty(mvPath)) {
                    fragment.showMv(mv);
                } else {
                    fragment.downloadMv(mv);
                }
                break;
            }
        }
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListEventListener#onListItemClicked(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    public void onListItemClicked(ListView l, View v, int position, long id) {
        LogUtil.logInfo("test1", "1111111111111111111111"+"position:"+position);
        
        // Both checks are taken once and used in the offline branch and in the prompts below.
        boolean hasNetwork = CommonUtils.isNetworkAvailable(fragment.getAppContext());
        boolean networkAllowed = PlayerBridge.isNetworkAllowed();
        if (!hasNetwork || !networkAllowed) {
            // The ListView position counts header rows, so they are subtracted to get the adapter
            // index; with 2 headers, position 5 gives p = 3.
            int p = position - l.getHeaderViewsCount();
            // If p is not below the adapter count, this branch is skipped and the prompts below
            // run.
            if(p<fragment.songAdapter.getCount()){
            KGSong selectedSong = (KGSong) fragment.songAdapter.getItem(p);
            // With no network or with offline mode on, clicking the song that is already playing
            // pauses it and stops here.
            if (ServiceUtil.isCurrentSong(selectedSong) && ServiceUtil.isPlaying()) {
                ServiceUtil.pausePlayback();
                return;
            }
            // A state of -1 shows the matching prompt and ends the call; any other state falls
            // through to the checks below.
            int state = LocalSongStore.checkSongQuality(selectedSong, CommonUtils.getPlayQuality(fragment.getAppContext()));
            if (state == -1) {
                if (!hasNetwork) {
                    fragment.showMessageById(R.string.no_network);
                } else if (!networkAllowed) {
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                }
                return;
            }
          }  
        }
        // Reached while offline only when the branch above did not return.
        if (!hasNetwork) {
            fragment.showMessageById(R.string.no_network);
        } else if (!networkAllowed) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            int p = position - l.getHeaderViewsCount();
            if(p<fragment.songAdapter.getCount()){
            final KGSong selectedSong = (KGSong) fragment.songAdapter.getItem(p);
            // The tapped row is highlighted and the list redrawn before any play decision.
            fragment.songAdapter.setHighlightPosition(p);
            fragment.refreshAdapter(fragment.songAdapter);
            // Tapping the current song toggles pause and resume at once, with no popup.
            if (ServiceUtil.isCurrentSong(selectedSong)) {
                LogUtil.logInfo("test1", "222222222222222222222222222");
                LogUtil.logInfo("test1", "position:"+p);
                if (ServiceUtil.isPlaying()) {
                    ServiceUtil.pausePlayback();
                } else {
                    ServiceUtil.resumePlayback();
                }
                fragment.selectedIndex = p;
            } else if ((fragment.selectedIndex == p) && ServiceUtil.isCurrentSong(selectedSong)) {
                LogUtil.logInfo("test1", "333333333333333333333333");
                LogUtil.logInfo("test1", "position:"+p);
                // getChildAt takes an index among the visible children, so p is shifted by the
                // first visible position and the header count; p = 3, first visible 1, 2 headers
                // gives child 4. If that row is off screen the tapped view v is used.
                View anchor = l.getChildAt(p - l.getFirstVisiblePosition() + l.getHeaderViewsCount());
                if (anchor == null)
                    anchor = v;
                PopupAnimator.showAtTop(fragment.getAppContext(), anchor, new PlayStopCallback(this));
            } else {
                LogUtil.logInfo("test1", "4444444444444444444444444444444");
                LogUtil.logInfo("test1", "position:"+p);
                // pendingState holds the adapter index of the row whose progress indicator was last
                // shown. That indicator is hidden before the clicked row's one is shown.
                View pre = l.getChildAt(fragment.pendingState - l.getFirstVisiblePosition() + l.getHeaderViewsCount());
                // The earlier row may be scrolled away or have no progress view, so both are
                // null-checked before hiding.
                if (pre != null && pre.findViewById(android.R.id.progress) != null) {
                    pre.findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
                }
                if (v.findViewById(android.R.id.progress) != null) {
                    v.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
                }
                // Recorded so the next tap can hide this row's indicator.
                fragment.pendingState = p;
                if (selectedSong != null) {
                    View anchor = l.getChildAt(p - l.getFirstVisiblePosition() + l.getHeaderViewsCount());
                    if (anchor == null)
                        anchor = v;
                    // Playback starts only in PullListPlaySongCallback, after the popup delay.
                    PopupAnimator.showAtTop(fragment.getAppContext(), anchor, new PullListPlaySongCallback(this, p));
                    // selectedIndex changes only when a popup was shown for a non-null song.
                    fragment.selectedIndex = p;
                }
            }
        }
    }
    }
}

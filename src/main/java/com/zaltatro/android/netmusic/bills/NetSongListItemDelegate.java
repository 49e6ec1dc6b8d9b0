/*
 * Handles row taps, selection and popup-menu actions for a net song list, reading songs from the
 * fragment's adapter and driving playback through the service helpers. A row tap first checks
 * network and offline mode. It then highlights the row and either toggles pause on the current
 * song or moves the progress marker and shows a top popup whose delayed callback starts playback.
 * Menu actions play, queue, add, share, download or match an MV for the song at the given
 * position.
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
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * Event listener for net song lists.
 */
class NetSongListItemDelegate implements ListEventListener {
    NetSongListItemDelegate(AbsNetSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int _position) {
        // While select-all is on, selecting a row leaves its menu alone; otherwise the row's menu
        // is toggled.
        if (!fragment.getEditModeDelegate().isSelectAll()) {
            fragment.adapter.toggleMenu(_position);
        }
    }

    @Override
    public boolean isSelectable(int _position) {
        return fragment.canSelectPosition(_position);
    }

    @Override
    public void onMenuItemClicked(MenuItem item, final int position, final View view) {
        // Every menu click is reported with page index 1 before dispatch, including ids that no
        // case handles.
        ClickEvent.reportPopMenuClick(item.getItemId(), fragment.getAppContext(), 1);

        switch (item.getItemId()) {
            case R.id.pop_rightmenu_play: {
                KGSong song = (KGSong) fragment.adapter.getItem(position);
                ServiceUtil.insertSong(fragment.getAppContext(), song, true);
                break;
            }
            // Play-later shows the quick menu popup on the row, then makes the same insert call as
            // play but with false as the last argument.
            case R.id.pop_rightmenu_playlater: {
                PopupAnimator.showQuickMenu(fragment.getAppContext(), view);
                KGSong song = (KGSong) fragment.adapter.getItem(position);
                ServiceUtil.insertSong(fragment.getAppContext(), song, false);
                break;
            }
            case R.id.pop_rightmenu_addto: {
                KGSong song = (KGSong) fragment.adapter.getItem(position);
                CommonUtils.addToPlaylist(fragment.getBaseActivity(), song, -1L);
                break;
            }
            case R.id.pop_rightmenu_info:
                CommonUtils.showSongInfo((KGSong) fragment.adapter.getItem(position), fragment);
                break;
            case R.id.pop_rightmenu_shareto:
                // Sharing needs network first and then offline mode off; each failure shows its
                // own prompt.
                if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                    fragment.showMessageById(R.string.no_network);
                } else if (!PlayerBridge.isNetworkAllowed()) {
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                } else {
                    KGSong song = (KGSong) fragment.adapter.getItem(position);
                    ShareLauncher.shareSongFromPlayPage(fragment.getBaseActivity(), false, song.getDisplayName(),
                            song.getTrackName(), song.getArtistName(), song.getHashValue(), song.getDuration(), song.getSource());
                }
                break;
            case R.id.pop_rightmenu_download: {
                KGSong song = (KGSong) fragment.adapter.getItem(position);
                // A null song is skipped; otherwise it is downloaded into the default cache
                // directory.
                if (song != null) {
                    String cacheDir = DirectoryPaths.DEFAULT_CACHE_DIR;
                    fragment.downloadSong(song, cacheDir);
                }
                break;
            }
            case R.id.pop_rightmenu_match_mv: {
                KGSong song = (KGSong) fragment.adapter.getItem(position);
                // The MV is named after the list name plus the match label, and takes the song's
                // display name, MV hash and artist, which then feed the local path lookup.
                MV newMv = new MV(fragment.listName + "/" + fragment.getBaseActivity().getString(R.string.mv_match));
                newMv.setFileName(song.getDisplayName());
                newMv.setMvHash(song.getMvHashValue());
                newMv.setSingerName(song.getArtistName());

                String localMvPathLocal = CommonUtils.findLocalMvPath(fragment.getBaseActivity(), newMv.getMvHash(),
                        newMv.getFileName(), newMv.getSingerName());
                if (TextUtils.isEmpty(localMvPathLocal)) {
                    fragment.showMv(newMv);
                } else {
                    fragment.downloadMv(newMv);
                }
                break;
            }
        }
    }

    @Override
    public void onListItemClicked(final ListView actualListView, View view, int position, long id) {
        // Both states are read once here and reused for the checks below.
        boolean networkAvailable = CommonUtils.isNetworkAvailable(fragment.getAppContext());
        boolean networkAllowed = PlayerBridge.isNetworkAllowed();
        if (!networkAvailable || !networkAllowed) {
            // Row positions include header views, so the header count is subtracted to get an
            // adapter index: with one header, row 3 is item 2. Positions past the last item skip
            // these network checks.
            int index = position - actualListView.getHeaderViewsCount();
            if (index < fragment.adapter.getCount()) {
                KGSong song = (KGSong) fragment.adapter.getItem(index);
                // Even with no network or with offline mode on, tapping the song that is playing
                // pauses it and returns.
                if (ServiceUtil.isCurrentSong(song) && ServiceUtil.isPlaying()) {
                    ServiceUtil.pausePlayback();
                    return;
                }
                // A missing network or offline mode blocks the tap only when checkSongQuality
                // returns -1. Otherwise the tap continues to the code below.
                if (LocalSongStore.checkSongQuality(song, CommonUtils.getPlayQuality(fragment.getAppContext())) == -1) {
                    if (!networkAvailable) {
                        fragment.showMessageById(R.string.no_network);
                        return;
                    }
                    if (!networkAllowed) {
                        CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                        return;
                    }
                }
            }
        }
        // The same header offset is applied again because the block above worked on a separate
        // variable. Rows past the adapter's last item do nothing.
        position -= actualListView.getHeaderViewsCount();
        if (position < fragment.adapter.getCount()) {
            KGSong song = (KGSong) fragment.adapter.getItem(position);
            // The tapped row is highlighted and the adapter refreshed before playback state
            // changes.
            fragment.adapter.setHighlightPosition(position);
            fragment.refreshAdapter(fragment.adapter);
            // Tapping the current song toggles between pause and resume and records the row as
            // selected, with no popup.
            if (ServiceUtil.isCurrentSong(song)) {
                if (ServiceUtil.isPlaying()) {
                    ServiceUtil.pausePlayback();
                } else {
                    ServiceUtil.resumePlayback();
                }
                fragment.selectedPosition = position;
            } else {
                if (fragment.selectedPosition == position && ServiceUtil.isCurrentSong(song)) {
                    View anchor = actualListView.getChildAt(position - actualListView.getFirstVisiblePosition() + actualListView.getHeaderViewsCount());
                    if (anchor == null) {
                        anchor = view;
                    }
                    PopupAnimator.showAtTop(fragment.getAppContext(),anchor, new NetSongStopPlaybackCallback(this));
                } else {
                    // The previously selected row loses its progress marker and the tapped row
                    // gains one. The child index turns an adapter index into a visible child: with
                    // first visible row 5 and one header, item 7 is child 7 - 5 + 1 = 3. Rows
                    // scrolled off screen give null and are skipped.
                    View child = actualListView.getChildAt(fragment.selection - actualListView.getFirstVisiblePosition() + actualListView.getHeaderViewsCount());
                    if (child != null && child.findViewById(android.R.id.progress) != null) {
                        child.findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
                    }
                    if (view.findViewById(android.R.id.progress) != null) {
                        view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
                    }
                    fragment.selection = position;
                    if (song != null) {
                        // The popup anchors to the tapped row's visible child, falling back to the
                        // clicked view when getChildAt returns null. Playback starts from the
                        // popup's delayed callback with this position, and the position is stored
                        // as selected only for a non-null song.
                        View anchor = actualListView.getChildAt(position - actualListView.getFirstVisiblePosition() + actualListView.getHeaderViewsCount());
                        if (anchor == null) {
                            anchor = view;
                        }
                        PopupAnimator.showAtTop(fragment.getAppContext(),anchor, new PlaySongCallback(this, position));
                        fragment.selectedPosition = position;
                    }
                }
            }
        }
    }

    /**
     * PlaySongCallback reads this to reach the adapter and the fragment's playback methods.
     */
    final AbsNetSongListFragment fragment;
}

/*
 * Handles row taps, long-press selection and popup-menu actions for the favourite-song list of a
 * FavAudioListFragment, reading songs through the fragment's adapter and list delegate. A row tap
 * highlights the row. If the tapped song is already current in ServiceUtil, the tap only toggles
 * pause and resume; otherwise it shows a PopupAnimator whose SongPlayCallback later plays the
 * whole list from that song. Menu items dispatch to play-now, play-later, add-to-playlist, send,
 * share, delete, download, ringtone and info actions after the click is reported.
 */
package com.zaltatro.android.mymusic;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.dialog.RingSettingDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 歌曲收藏列表列表项监听器
 */
class FavAudioItemListener implements ListEventListener {

    final FavAudioListFragment fragment;

    FavAudioItemListener(FavAudioListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A position equal to the adapter count is selectable without a song lookup. Otherwise header
     * views are subtracted to get the adapter row. A song whose type is 0 or whose download status
     * is 2 is not selectable, and a null song is selectable.
     */
    @Override
    public boolean isSelectable(int position) {
        if (position == fragment.adapter.getCount()) {
            return true;
        }
        // With one header view, list position 3 becomes adapter row 2.
        int realPos = position - fragment.getListDelegate().getListView().getHeaderViewsCount();
        KGSong song = fragment.adapter.getSong(realPos);
        if (song != null && (song.getType() == 0 || song.getDownloadStatus() == 2)) {
            return false;
        }
        return true;
    }

    /**
     * A position equal to the adapter count is past the last row and is ignored. The row menu also
     * stays shut while the edit mode delegate is editing.
     */
    @Override
    public void onPositionSelected(int position) {

        if (position == fragment.adapter.getCount()) {
            return;
        }
        if (fragment.getEditModeDelegate().isEditMode()) {
            return;
        }

        fragment.adapter.toggleMenu(position);
    }

    /**
     * Positions here include header views, and a position equal to the adapter count does nothing.
     * Any open row menu is closed before the tap is handled.
     */
    @Override
    public void onListItemClicked(ListView list, final View v, int position, long id) {

        if (position == fragment.adapter.getCount()) {
            return;
        }

        if (fragment.adapter != null && fragment.adapter.isMenuVisible()) {
            fragment.adapter.hideMenu();
        }

        int realPos = position - fragment.getListDelegate().getListView().getHeaderViewsCount();
        // The highlight is set and the list refreshed before playback changes, and the list is
        // refreshed again after either branch.
        fragment.adapter.setHighlightPosition(realPos);
        fragment.getListDelegate().notifyAdapter(fragment.adapter);
        // Tapping the song ServiceUtil already holds as current only flips between pause and
        // resume, and the queue is left unchanged.
        if (ServiceUtil.isCurrentSong(fragment.adapter.getSong(realPos))) {
            if (ServiceUtil.isPlaying()) {
                ServiceUtil.pausePlayback();
            } else {
                ServiceUtil.resumePlayback();
            }
        } else {
            final KGSong[]songs = fragment.adapter.getSongs();
            int pos = fragment.adapter.getDataPosition(realPos);

            // 取列表中当前可见的对应子项,取不到时使用被点击的视图
            View tempView = list.getChildAt(position - list.getFirstVisiblePosition());
            // Child indexes count from the first visible row, so position 12 with first visible
            // position 10 reads child 2. Outside the visible range the tapped view is used.
            if (tempView == null) {
                tempView = v;
            }

            // Playback does not start here. SongPlayCallback keeps the songs array and data
            // position, and calls ServiceUtil.playAll with the fragment's listId when the popup
            // runs its delayed action.
            PopupAnimator.showAtTop(fragment.getBaseActivity(), tempView, new SongPlayCallback(this, songs, pos));
        }
        fragment.getListDelegate().notifyAdapter(fragment.adapter);
    }

    @Override
    public void onMenuItemClicked(MenuItem item, final int position, View anchor) {
        // The click is reported for every item id before dispatch, including ids that no case
        // handles. Position goes straight to adapter.getSong here, without the header adjustment
        // used on row taps.
        ClickEvent.reportPopMenuClick(item.getItemId(), fragment.getBaseActivity(), 0);
        switch (item.getItemId()) {
            case R.id.pop_rightmenu_play: {
                ServiceUtil.insertSong(fragment.getBaseActivity().getApplicationContext(), fragment.adapter.getSong(position), true);
                break;
            }

            case R.id.pop_rightmenu_playlater: {
                final KGSong songs[] = new KGSong[]{fragment.adapter.getSong(position)};
                PopupAnimator.showQuickMenu(fragment.getBaseActivity(), anchor);
                // Play-later shows the quick menu on the anchor, then inserts the song with false
                // as the last argument, where play-now passes true.
                ServiceUtil.insertSong(fragment.getBaseActivity().getApplicationContext(), songs[0], false);
                break;
            }

            case R.id.pop_rightmenu_addto: {
                KGSong song = fragment.adapter.getSong(position);
                CommonUtils.addToPlaylist(fragment.getBaseActivity(), song, -1L);
                break;
            }
            case R.id.pop_rightmenu_sendto: {
                KGSong sendsong = fragment.adapter.getSong(position);
                if (sendsong != null) {
                    CommonUtils.sendSong(fragment.getBaseActivity(), sendsong.getFilePath());
                }
                break;
            }

            // Sharing needs both a network and PlayerBridge.isNetworkAllowed(). Otherwise the
            // offline-mode dialog or the no_network message is shown.
            case R.id.pop_rightmenu_shareto:
                if (CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                    if (PlayerBridge.isNetworkAllowed()) {
                        final KGSong song = fragment.adapter.getSong(position);
                        ShareLauncher.shareSongFromPlayPage(fragment.getBaseActivity(), false, song.getDisplayName(), song.getTrackName(), song.getArtistName(), song.getHashValue(), song.getDuration(), song.getSource());
                    } else {
                        CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                    }
                } else {
                    fragment.showMessageById(R.string.no_network);
                }
                break;

            case R.id.pop_rightmenu_delete:
                final KGSong song = fragment.adapter.getSong(position);
                final ArrayList listSong = new ArrayList();
                listSong.add(song);
                // The delete dialog gets a one-song list, this fragment's listId and the removal
                // tip string, and PlaylistManager carries out the deletion.
                PlaylistManager.getInstance().showDeleteSongsDialog(fragment.getBaseActivity(), listSong, fragment.listId, fragment.getString(R.string.fav_audio_list_fra_remove_tips));
                break;

            case R.id.pop_rightmenu_download:
                KGSong dlsong = fragment.adapter.getSong(position);
                if (dlsong != null) {
                    // Downloads go to DirectoryPaths.DEFAULT_CACHE_DIR, and a null song skips the
                    // download.
                    String dir = DirectoryPaths.DEFAULT_CACHE_DIR;
                    fragment.downloadSong(dlsong, dir);
                }
                break;

            case R.id.pop_rightmenu_setring:
                KGSong ringsong = fragment.adapter.getSong(position);
                RingSettingDialog dlg = new RingSettingDialog(fragment.getBaseActivity(), ringsong);
                dlg.show();
                break;
            case R.id.pop_rightmenu_info:
                CommonUtils.showSongInfo(fragment.adapter.getSong(position), fragment, true);
                break;
        }
    }
}

/*
 * Handles taps and popup-menu choices on the local song list. A tap on a song row highlights it
 * and either toggles pause and resume when it is already the current song, or opens a popup whose
 * delayed callback plays the whole song array from that song; letter header rows are skipped. Each
 * menu item acts on the single song at the given position through ServiceUtil, CommonUtils or a
 * ring dialog, after the click is reported.
 */
package com.zaltatro.android.mymusic.localmusic;

import com.zaltatro.framework.setting.operator.AppSettings;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.app.dialog.RingSettingDialog;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class BaseLocalMusicItemListener implements ListEventListener {
    BaseLocalMusicItemListener(BaseLocalMusicListFragment fragment) { this.fragment = fragment;}


    @Override
    public void onPositionSelected(int position) {
        // While the fragment is in edit mode the row menu is not shown.
        if (!(fragment.getEditModeDelegate().isEditMode())) {
            fragment.localAdapter.showMenu(position);
        }

    }


    @Override
    public boolean isSelectable(int position) {
        return false;
    }


    @Override
    public void onListItemClicked(ListView l, View v, int position, long id) {
        // An open row menu is closed first, whatever the tap then does.
        if ((fragment.localAdapter != null) && (fragment.localAdapter.isMenuOpen())) {
            fragment.localAdapter.hideMenu();
        }

        int headerViewCount = fragment.getListDelegate().getListView().getHeaderViewsCount();
        // ListView positions count header views, so they are subtracted: with 2 headers, position
        // 5 is song row 3.
        int songPosition = position - headerViewCount;
        if (fragment.localAdapter.isLetterHeader(songPosition)) {
            return;
        }


        // The tapped row is highlighted and the adapter notified before playback changes, then
        // notified again at the end.
        fragment.localAdapter.setHighlightPosition(songPosition);
        fragment.getListDelegate().notifyAdapter(fragment.localAdapter);

        // Tapping the current song only toggles between pause and resume and does not restart it.
        if (ServiceUtil.isCurrentSong(fragment.localAdapter.getSong(songPosition))) {
            if (ServiceUtil.isPlaying()) {
                ServiceUtil.pausePlayback();
            } else {
                ServiceUtil.resumePlayback();
            }
        } else {
            KGSong[] arrayOfKGSong = fragment.localAdapter.getSongs();
            // The row position is converted into an index into the song array, which
            // SongMenuPlayCallback passes to playAll as the start.
            int songIndex = fragment.localAdapter.toSongIndex(songPosition);
            // getChildAt counts from the first visible row: position 12 with first visible 10
            // gives child 2; if that child is missing, the tapped view v anchors the popup.
            View v2 = l.getChildAt(position - l.getFirstVisiblePosition());
            if (v2 == null) {
                v2 = v;
            }
            PopupAnimator.showAtTop(fragment.getBaseActivity(), v2, new SongMenuPlayCallback(this, arrayOfKGSong, songIndex));
        }
        fragment.getListDelegate().notifyAdapter(fragment.localAdapter);
    }

    @Override
    public void onMenuItemClicked(MenuItem item, int position, View v) {
        // Every item id, including ones no case handles, is reported before the switch.
        ClickEvent.reportPopMenuClick(item.getItemId(), this.fragment.getBaseActivity(), 0);
        KGSong[] arrayOfKGSong;
        KGSong localsong;
        switch (item.getItemId()) {
            case R.id.pop_rightmenu_play:
                // Play and Play later both insert the song, with true here and false below.
                ServiceUtil.insertSong(this.fragment.getBaseActivity().getApplicationContext(), this.fragment.localAdapter.getSong(position), true);
                break;
            case R.id.pop_rightmenu_playlater:
                arrayOfKGSong = new KGSong[]{this.fragment.localAdapter.getSong(position)};
                PopupAnimator.showQuickMenu(this.fragment.getBaseActivity(), v);
                ServiceUtil.insertSong(this.fragment.getBaseActivity().getApplicationContext(), arrayOfKGSong[0], false);
                break;
            case R.id.pop_rightmenu_addto:
                KGSong songToBeAdded = this.fragment.localAdapter.getSong(position);
                CommonUtils.addToPlaylist(this.fragment.getBaseActivity(), songToBeAdded, -1L);
                break;
            case R.id.pop_rightmenu_sendto:
                localsong = this.fragment.localAdapter.getSong(position);
                if (localsong != null)
                    CommonUtils.sendSong(this.fragment.getBaseActivity(), localsong.getFilePath());
                break;
            case R.id.pop_rightmenu_delete:
                Intent intent1 = new Intent();
                // The delete Intent carries the list title from the arguments under mTitle, so the
                // fragment must have arguments.
                intent1.putExtra("mTitle", this.fragment.getArguments().getString("title_key"));
                localsong = this.fragment.localAdapter.getSong(position);
                CommonUtils.deleteSong(this.fragment.getBaseActivity(), localsong, 1, intent1);
                break;
            case R.id.pop_rightmenu_info:
                CommonUtils.showSongInfo(this.fragment.localAdapter.getSong(position), this.fragment);
                break;
            case R.id.pop_rightmenu_download:
                localsong = this.fragment.localAdapter.getSong(position);
                if (localsong != null) {
                    // The target directory is the downloaded-folder setting, read at click time.
                    String dirPath = AppSettings.getInstance().getDownloadedFolder();
                    this.fragment.downloadSong(localsong, dirPath);
                }
                break;
            case R.id.pop_rightmenu_setring:
                RingSettingDialog localRingSettingDialog1 = new RingSettingDialog(this.fragment.getBaseActivity(), this.fragment.localAdapter.getSong(position));
                localRingSettingDialog1.show();
                break;
            default:
                break;
        }

    }

    final BaseLocalMusicListFragment fragment;

}

/*
 * Handles taps on the download list and its per-row menu grid. A menu tap is first reported for
 * statistics, then runs the chosen action on the song of the row that owns the grid. The
 * fragment's adapter turns each list position into its item. The selection hooks do nothing and
 * report every position as selectable.
 */
package com.zaltatro.android.download;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.dialog.RingSettingDialog;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class SongMenuListener implements ListEventListener {

    final DownloadManagerFragment fragment;

    SongMenuListener(DownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemClicked(ListView listView, View view, int position, long id) {
        // A downloaded song plays the whole history from it; downloading and placeholder rows do
        // nothing.
        Object data = fragment.adapter.getItem(position);
        if (data instanceof KGSong && ((KGSong) data).getId() > 0) {
            PopupAnimator.showAtTop(fragment.getBaseActivity(), view, new PlayDownloadsCallback(fragment, position));
        }
    }

    @Override
    public void onMenuItemClicked(MenuItem menuItem, int position, View anchorView) {
        // 界面点击统计
        ClickEvent.reportPopMenuClick(menuItem.getItemId(), fragment.getBaseActivity(), 0);

        // position is the row that owns the open grid, so the data is that row's item. The KGSong
        // casts below hold because getView binds a grid only on rows whose data is a KGSong.
        Object data = fragment.adapter.getItem(position);

        if (data != null) {
            switch (menuItem.getItemId()) {
                // 删除右键菜单
                case R.id.pop_rightmenu_delete: {
                    // The deletion intent carries the page title from the fragment arguments and
                    // playlist 0; 9 is passed through to deleteSong unchanged.
                    Intent intent = new Intent();
                    intent.putExtra("mTitle", fragment.getArguments().getString("title_key"));
                    intent.putExtra("playlist", 0);
                    CommonUtils.deleteSong(fragment.getBaseActivity(), ((KGSong) data), 9, intent);
                    break;
                }
                case R.id.pop_rightmenu_sendto:
                    KGSong kgsong = (KGSong) data;
                    if (kgsong != null) {
                        CommonUtils.sendSong(fragment.getBaseActivity(), kgsong.getFilePath());
                    }
                    break;
                // 下一首播放
                case R.id.pop_rightmenu_playlater:
                    // Play-later wraps the song in a one-element array and inserts songs[0] with
                    // false, the same call as the row's play-later button.
                    KGSong[] songs = new KGSong[] {
                        (KGSong) data
                    };
                    PopupAnimator.showQuickMenu(fragment.getBaseActivity(), anchorView);
                    ServiceUtil.insertSong(fragment.getBaseActivity().getApplicationContext(), songs[0],
                            false);
                    break;
                // Play inserts the song with true instead of false.
                case R.id.pop_rightmenu_play:
                    ServiceUtil.insertSong(fragment.getBaseActivity().getApplicationContext(), (KGSong) data,
                            true);
                    break;
                case R.id.pop_rightmenu_addto:
                    KGSong song = (KGSong) data;
                    // The song goes to the playlist picker with -1L passed as given.
                    CommonUtils.addToPlaylist(fragment.getBaseActivity(), song, -1L);
                    break;
                case R.id.pop_rightmenu_info:
                    CommonUtils.showSongInfo((KGSong) data, fragment);
                    break;
                case R.id.pop_rightmenu_setring:
                    KGSong ringSong = (KGSong) data;
                    RingSettingDialog dialog = new RingSettingDialog(fragment.getBaseActivity(), ringSong);
                    dialog.show();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public boolean isSelectable(int position) {
        return true;
    }

}

/*
 * Handles taps on the song list toolbar and on its header-view copy. Each action has two ids, one
 * per bar, and both run the same branch. The actions are favoriting the whole list, playing all
 * songs, switching offline downloading, entering edit mode and select-all. State is read from and
 * written to the shared fragment, and the play and offline branches finish by posting messages.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class ToolbarActionClickListener implements View.OnClickListener {
    final AbstractNetSongPullListFragment fragment;

    ToolbarActionClickListener(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.common_floater_view_bar_all_favorite:
            case R.id.common_floater_view_bar_all_favorite_header_view:
                // When PlayerBridge reports a list size of 0, a login prompt is shown instead.
                // Otherwise the click is logged and refreshData runs.
                if(PlayerBridge.getListSize() == 0) {
                    CommonUtils.showLoginDialog(this.fragment,this.fragment.getBaseActivity().getString(R.string.qihoo_bd_install_tips), this.fragment.getBaseActivity().getString(R.string.playlist_fav_nologin_tips));
                } else {
                    BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getAppContext(), StatisticsEvent.CLICK_ADD_ALL.setPageByIndex(1)));
                    this.fragment.refreshData();
                }
                break;
            case R.id.list_common_bar_header_randomplay:
            case R.id.list_common_bar_header_randomplay_header_view:
                // Copies the adapter's songs into the fragment field before any play request is
                // posted.
                this.fragment.songs = this.fragment.songAdapter.getSongs();
                BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getAppContext(), StatisticsEvent.CLICK_ALL_PLAY.setPageByIndex(1)));
                // Only an empty array shows the empty-playlist message. A null array still goes on
                // to post message 1.
                if(this.fragment.songs != null && this.fragment.songs.length == 0) {
                    this.fragment.showMessageById(R.string.emptyplaylist);
                } else {
                    // Pending 1 messages are removed first, so several quick taps leave only one
                    // play request queued.
                    this.fragment.mainHandler.removeMessages(1);
                    this.fragment.mainHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.list_common_bar_header_download_offline:
            case R.id.list_common_bar_header_download_offline_header_view:
                // downloadMode 0 means offline is off, so a tap turns it on. Any other value asks
                // for confirmation before turning it off.
                if(this.fragment.downloadMode == 0) {
                    // Turning offline on requires PlayerBridge.isSyncEnabled. Without it, the
                    // login-or-VIP dialog is shown and nothing changes.
                    if(PlayerBridge.isSyncEnabled()) {
                        this.fragment.downloadImage.setImageResource(R.drawable.btn_download_online);
                        this.fragment.downloadIcon.setImageResource(R.drawable.btn_download_online);
                        this.fragment.downloadMode = 1;
                        // The new mode is stored under listState before the songs are updated.
                        PlaylistDao.updateStatus((long)this.fragment.listState, this.fragment.downloadMode);
                        int tips = AppSettings.getInstance().getOfflinePlayNetType();
                        // The toast follows the offline network setting: 0 gives the Wi-Fi-only
                        // wording, and any other value the other wording.
                        if(tips == 0) {
                            this.fragment.showToast("离线已开启,WIFI环境下将自动离线当前列表");
                        } else {
                            this.fragment.showToast("离线已开启,当前列表将自动离线");
                        }

                        // Every loaded song is marked with status 0, then the config is reloaded,
                        // the list redrawn and message 3 posted. This mirrors the reset to -1 in
                        // OfflineCloseClickListener.
                        for(int i = 0; i < this.fragment.songAdapter.getItems().size(); ++i) {
                            ((KGSong)this.fragment.songAdapter.getItems().get(i)).setDownloadStatus(0);
                        }

                        this.fragment.songAdapter.loadDownloadConfig(this.fragment.listState);
                        this.fragment.getPullListDelegate().notifyAdapter(this.fragment.songAdapter);
                        this.fragment.postEmptyMessage(3);
                    } else {
                        this.fragment.showLoginOrVipDialog();
                    }
                } else {
                    CommonDialog dialog = new CommonDialog(this.fragment.getBaseActivity());
                    dialog.setTitleText("关闭离线");
                    dialog.setMessage("若关闭此功能,将会清除所有离线歌曲");
                    dialog.setPositiveButtonText("关闭");
                    // Nothing changes until the positive button runs OfflineCloseClickListener.
                    dialog.setPositiveListener(new OfflineCloseClickListener(this));
                    dialog.show();
                }
                break;
            case R.id.list_common_bar_header_editmode:
            case R.id.list_common_bar_header_editmode_header_view:
                BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getAppContext(), StatisticsEvent.CLICK_SELECT.setPageByIndex(1)));
                // Calls setViewCreated(true), the opposite of the edit-mode broadcast handled in
                // PullListChangeReceiver.
                this.fragment.setViewCreated(true);
                break;
            case R.id.common_editmode_bar_checkbox_layout:
            case R.id.common_editmode_bar_checkbox_layout_header_view:
                // Select-all does nothing when no edit mode delegate exists.
                if(this.fragment.getEditModeDelegate() != null) {
                    this.fragment.getEditModeDelegate().toggleSelectAll();
                }
        }

    }
}

/*
 * On click, turns offline caching off for the favourite list. It sets the offline icon, sets and
 * stores lyric type 0, shows a notice, and marks every loaded song's download status as -1 in the
 * adapter. It then sends message 4 to the fragment's list handler.
 */
package com.zaltatro.android.mymusic;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

import java.util.List;

class OfflineSwitchClickListener implements View.OnClickListener {

    final FavAudioListFragment fragment;

    OfflineSwitchClickListener(FavAudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadIcon.setImageResource(R.drawable.btn_download_offline);
        fragment.listInfo.setLyricType(0);//修改列表离线标识
        fragment.showMessage("离线已关闭,当前列表将不再离线");//提示离线已关闭
        PlaylistDao.updateStatus(fragment.listId, fragment.listInfo.getLyricType());//更新列表状态
        List<KGSong> songList;//刷新下载列表
        if (fragment.adapter != null) {
            fragment.adapter.loadPlaylist(fragment.listId);
            songList = fragment.adapter.getSongList();
            if (songList != null && songList.size() > 0) {
                for (int i = 0; i < songList.size(); i++) {
                    songList.get(i).setDownloadStatus(-1);
                }
                fragment.getListDelegate().notifyAdapter(fragment.adapter);
            }
        }
        // Message 4 is sent only when the list handler exists, and the lyric type is already 0 by
        // then.
        if (fragment.listHandler != null) {
            fragment.listHandler.sendEmptyMessage(4);
        }
    }
}

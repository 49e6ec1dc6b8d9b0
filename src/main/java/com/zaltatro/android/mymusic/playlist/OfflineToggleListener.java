/*
 * Turns offline mode off for the playlist. It resets both download icons, stores status 0 through
 * PlaylistDao, and marks every song's download status -1. It then reloads the adapter's download
 * info, rebinds the list, refreshes the count text and posts code 1.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

class OfflineToggleListener implements View.OnClickListener {
    final MyCloudMusicListFragment fragment;

    OfflineToggleListener(MyCloudMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadIcon
                .setImageResource(R.drawable.btn_download_offline);
        fragment.editDownloadIcon
                .setImageResource(R.drawable.btn_download_offline);
        fragment.downloadStatus = 0;
        PlaylistDao.updateStatus(fragment.playlistId,
                fragment.downloadStatus);
        fragment.showMessage("离线已关闭,当前列表将不再离线");
        // Every song is reset to -1 before loadDownloadInfo runs, so only the download info
        // reloaded for this playlist can set a status again.
        for (int j = 0; j < fragment.songs.size(); j++) {
            fragment.songs.get(j).setDownloadStatus(-1);
        }
        fragment.adapter.loadDownloadInfo(fragment.playlistId);
        fragment.getListDelegate().setAdapter(fragment.adapter);
        fragment.refreshCountText();
        fragment.postMessage(1);

    }
}

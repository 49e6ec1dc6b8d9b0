/*
 * The positive action of the close-offline confirmation dialog built by
 * ToolbarActionClickListener, which gives it access to the fragment. It switches both download
 * icons back, sets downloadMode to 0 and stores that through PlaylistDao under listState. It then
 * marks every loaded song with download status -1.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

class OfflineCloseClickListener implements View.OnClickListener {
    final ToolbarActionClickListener parent;

    OfflineCloseClickListener(ToolbarActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.fragment.downloadImage.setImageResource(R.drawable.btn_download_offline);
        this.parent.fragment.downloadIcon.setImageResource(R.drawable.btn_download_offline);
        this.parent.fragment.downloadMode = 0;
        PlaylistDao.updateStatus((long)this.parent.fragment.listState, this.parent.fragment.downloadMode);
        this.parent.fragment.showToast("离线已关闭,当前列表将不再离线");

        for(int i = 0; i < this.parent.fragment.songAdapter.getItems().size(); ++i) {
            ((KGSong)this.parent.fragment.songAdapter.getItems().get(i)).setDownloadStatus(-1);
        }

        // Statuses are reset first so the reloaded download config and the refreshed list show the
        // cleared state. Message 3 is then posted to the fragment.
        this.parent.fragment.songAdapter.loadDownloadConfig(this.parent.fragment.listState);
        this.parent.fragment.getPullListDelegate().notifyAdapter(this.parent.fragment.songAdapter);
        this.parent.fragment.postEmptyMessage(3);
    }
}

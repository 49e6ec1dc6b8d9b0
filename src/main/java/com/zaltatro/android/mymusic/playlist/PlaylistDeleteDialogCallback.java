/*
 * Confirmation callback for deleting one cloud playlist. Confirming asks PlaylistManager to delete
 * the playlist with the getBitrateType() id, using the fragment's activity. A null playlist makes
 * confirm do nothing, and cancel always does nothing.
 */
package com.zaltatro.android.mymusic.playlist;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.sync.PlaylistManager;

class PlaylistDeleteDialogCallback implements DialogCallback {
    final MyCloudPlayListFragment fragment;
    private final SongInfo playlist;
    PlaylistDeleteDialogCallback(MyCloudPlayListFragment owner, SongInfo playlist) {
        this.fragment = owner;
        this.playlist = playlist;
    }

    @Override
    public void onConfirm(Bundle bundle) {
        if(playlist != null) {
            PlaylistManager.getInstance().deletePlaylist(fragment.getBaseActivity(), playlist.getBitrateType());
        }

    }

    @Override
    public void onCancel(Bundle bundle) {
    }
}

/*
 * Receives the result of saving the selected songs to a playlist. On success it clears the shared
 * selection and posts message 1 to the fragment's handler; on failure it does nothing.
 */
package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.cloud.sync.ResultCallback;

class AddToPlaylistSaveCallback implements ResultCallback {
    final AddToPlaylistSaveClickListener owner;
    AddToPlaylistSaveCallback(AddToPlaylistSaveClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResult(boolean success) {
        if(success) {
            PlaybackManager.clearItems();
            owner.fragment.handler.sendEmptyMessage(1);
        }

    }
}

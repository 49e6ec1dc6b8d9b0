/*
 * Handles completion messages for adding songs to a playlist, on the looper of the thread that
 * creates it. Message 1, which AddToPlaylistSaveCallback sends after a successful save, broadcasts
 * playlist updates and shows success; message 2 shows failure.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class AddToPlaylistHandler extends Handler{
    final AddToPlaylistFragment fragment;

    AddToPlaylistHandler(AddToPlaylistFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_playlist"));
                // This broadcast carries the target playlist's id and name as playlist_id and
                // playlist_name, read from the fragment when the message is handled.
                fragment.sendBroadcastIntent((new Intent("com.zaltatro.android.update_playlist_audio")).putExtra("playlist_id", fragment.playlistId).putExtra("playlist_name", fragment.playlistName));
                fragment.showMessageById(R.string.local_add_songs_suc);
                fragment.hideLoading();
                return;
            case 2:
                fragment.showMessageById(R.string.cloud_add_songs_fail);
                // Both outcomes hide the loading indicator, so it never stays up after either
                // result.
                fragment.hideLoading();
            default:
        }
    }
}

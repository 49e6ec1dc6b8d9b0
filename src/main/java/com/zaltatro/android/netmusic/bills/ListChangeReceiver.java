/*
 * Routes four broadcast actions to the owning song-list fragment: a list-changed action refreshes
 * it after editing, a stop-state action updates the adapter's highlight keys and redraws it, an
 * edit-mode action stores the list id from the extra and clears the view-created flag, and a
 * local-audio-change action re-marks the filtered songs. Any other action is ignored.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.scan.MediaScanner;

/**
 * 处理列表变化的广播
 */
class ListChangeReceiver extends BroadcastReceiver {
    final AbsNetSongListFragment fragment;
    ListChangeReceiver(AbsNetSongListFragment abs) {
        fragment = abs;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.zaltatro.android.music.listchanged".equals(action)) {
            fragment.refreshAfterEdit();
        } else if ("com.zaltatro.android.music.changeto_stopstate"
                .equals(action)) {
            String hash = intent.getStringExtra("currentplayhashvalue");
            String extName = intent.getStringExtra("currentplayextname");
            // The highlight keys change only when both extras are present, but the adapter is
            // redrawn in either case.
            if (hash != null && extName != null) {
                fragment.adapter.setHighlightKeys(hash, extName);
            }
            fragment.refreshAdapter(fragment.adapter);
        } else if ("com.zaltatro.android.net_music_list_edit_mode_action"
                .equals(action)) {
            fragment.listId = intent.getStringExtra("mTitle");
            fragment.setViewCreated(false);
        } else if ("com.zaltatro.android.action.local_audio_change"
                .equals(action)) {
            // The items are re-marked in place before notifyDataSetChanged, so the redraw shows
            // the new marks.
            MediaScanner.markFilteredSongs(fragment.adapter.getItems());
            fragment.adapter.notifyDataSetChanged();
        }

    }
}

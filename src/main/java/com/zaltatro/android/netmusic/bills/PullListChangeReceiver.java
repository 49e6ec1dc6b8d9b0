/*
 * Reacts to app broadcasts about playback, playlists, offline downloads and local audio by
 * updating the fragment's song adapter and fields. Six actions are handled, and any other action
 * is ignored.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.scan.MediaScanner;

class PullListChangeReceiver extends BroadcastReceiver {
    final AbstractNetSongPullListFragment fragment;

    PullListChangeReceiver(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.zaltatro.android.music.listchanged".equals(action)) {
            // The list is refreshed first, then its highlight is cleared.
            this.fragment.notifyAdapter(this.fragment.songAdapter);
            this.fragment.songAdapter.clearHighlight();
        } else if("com.zaltatro.android.music.changeto_stopstate".equals(action)) {
            String hashvalue = intent.getStringExtra("currentplayhashvalue");
            String extname = intent.getStringExtra("currentplayextname");
            // The highlight moves to the stopped song only when both extras are present. The
            // adapter is refreshed either way.
            if(hashvalue != null && extname != null) {
                this.fragment.songAdapter.setHighlightKeys(hashvalue, extname);
            }

            this.fragment.notifyAdapter(this.fragment.songAdapter);
        } else if("com.zaltatro.android.net_music_list_edit_mode_action".equals(action)) {
            // Takes the new title from the mTitle extra and calls setViewCreated(false), the
            // opposite of what the toolbar's edit-mode button does.
            this.fragment.billName = intent.getStringExtra("mTitle");
            this.fragment.setViewCreated(false);
        } else if("com.zaltatro.android.add_net_fav_success".equals(action)) {
            // A missing playlistId extra gives 0.
            int playlistId = intent.getIntExtra("playlistId", 0);
            this.fragment.setFilterType(playlistId);
        } else if("com.zaltatro.android.action.offline_list_refresh".equals(action)) {
            // Offline progress is forwarded only while downloadMode is 1. An update without a hash
            // is dropped, and a missing state defaults to -1.
            if(this.fragment.downloadMode == 1) {
                String hash = intent.getStringExtra("hashvalue");
                int state = intent.getIntExtra("state", -1);
                LogUtil.logInfo("当前离线状态:" + state + "-hash:" + hash);
                if(hash != null) {
                    // The hash and state travel in the message's data bundle under what 4.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("hash", hash);
                    bundle.putInt("state", state);
                    msg.what = 4;
                    msg.setData(bundle);
                    this.fragment.dispatchMessage(msg);
                }
            }
        } else if("com.zaltatro.android.action.local_audio_change".equals(action)) {
            // Marks filtered songs again across all adapter items, then redraws the list through
            // the adapter itself.
            MediaScanner.markFilteredSongs(this.fragment.songAdapter.getItems());
            this.fragment.songAdapter.notifyDataSetChanged();
        }

    }
}

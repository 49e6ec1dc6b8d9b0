/*
 * Reacts to three broadcast actions for the radio song list fragment. Meta-changed reapplies skin
 * colors, and channel-audio-done refreshes the adapter and scrolls the list back to the top.
 * Quick-play-change calls onChannelChanged only when the intent carries both fm_id and fm_type.
 * Any other action is ignored.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RadioSongListReceiver extends BroadcastReceiver {
    final RadioSongListFragment fragment;

    RadioSongListReceiver(RadioSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zaltatro.android.music.metachanged".equals(action)) {
            this.fragment.applySkinColors();
        } else if ("com.zaltatro.android.action_get_channel_audio_done".equals(action)) {
            this.fragment.refreshAdapter();
            this.fragment.getListDelegate().getListView().smoothScrollToPosition(0);
        } else if ("com.zaltatro.android.action.radio_quick_play_change".equals(action)) {
            int fmId = intent.getIntExtra("fm_id", -1);
            int fmType = intent.getIntExtra("fm_type", -1);
            // -1 is the default for a missing extra, so an intent that explicitly carries -1 for
            // either value is also ignored.
            if (fmId != -1 && fmType != -1) {
                this.fragment.onChannelChanged();
            }
        }
    }
}

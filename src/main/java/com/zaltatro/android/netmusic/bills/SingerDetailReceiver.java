/*
 * Broadcast receiver that keeps the singer detail song adapter in step with playback and local
 * files. A list change refreshes the rows and clears the highlight, a stop-state change highlights
 * the current song, and a local audio change re-marks filtered songs.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.scan.MediaScanner;

class SingerDetailReceiver extends BroadcastReceiver {

    final SingerDetailFragment fragment;

    SingerDetailReceiver(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        if ("com.zaltatro.android.music.listchanged".equals(action)) {
            fragment.refreshAdapter(fragment.songAdapter);
            fragment.songAdapter.clearHighlight();
        } else if ("com.zaltatro.android.music.changeto_stopstate".equals(action)) {
            final String hash = intent.getStringExtra("currentplayhashvalue");
            final String extname = intent.getStringExtra("currentplayextname");
            // The highlight keys are set only when both the hash and extension extras are present;
            // the adapter is refreshed either way.
            if (hash != null && extname != null) {
                fragment.songAdapter.setHighlightKeys(hash, extname);
            }

            fragment.refreshAdapter(fragment.songAdapter);
        } else if ("com.zaltatro.android.action.local_audio_change".equals(action)) {
            // After the scanner marks the items, notifyDataSetChanged redraws the rows.
            MediaScanner.markFilteredSongs(fragment.songAdapter.getItems());
            fragment.songAdapter.notifyDataSetChanged();
        }
    }

}

/*
 * Reacts to playlist, playback, download and rename broadcasts by reloading, relabelling or
 * clearing the fragment's history list. Actions that match no branch are ignored.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;

class HistoryListReceiver extends BroadcastReceiver {

	final HistoryListFragment fragment;

	HistoryListReceiver(final HistoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zaltatro.android.music.listchanged".equals(action)) {
			fragment.reloadSongs();

			// After a reload the old selection no longer applies, so it is cleared and the adapter
			// is notified.
			fragment.adapter.clearSelection();
			fragment.adapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.music.changeto_stopstate".equals(action)) {
			String hashValue = intent.getStringExtra("currentplayhashvalue");
			String strExt = intent.getStringExtra("currentplayextname");
			// The playing marker changes only when both the hash and extension extras are present,
			// but the list and header redraw either way.
			if (hashValue != null && strExt != null)
				fragment.adapter.setPlayingSong(hashValue, strExt);
			fragment.getListDelegate().notifyAdapter(fragment.adapter);
			fragment.updateHeaderCount();
		} else if ("com.zaltatro.android.download.clear_history_list".equals(action)) {
			fragment.clearHistory();
		} else if (!"com.zaltatro.android.delete_audio_over".equals(action) && !"com.zaltatro.android.action.download_complete".equals(action) && !"com.zaltatro.android.refresh_history_num".equals(action)) {
			if ("com.zaltatro.android.song.change.name.success".equals(action) && fragment.adapter != null) {
				// A missing id extra falls back to Long.MIN_VALUE.
				long id = intent.getLongExtra("_id", Long.MIN_VALUE);
				String title = intent.getStringExtra("display_name");
				ArrayList<KGSong> songs = fragment.adapter.getSongList();
				// Rename only the song whose id matches the broadcast
				for (KGSong song : songs) {
					if (song.getId() == id) {
						song.setDisplayName(title);
						break;
					}
				}

				// The renamed list is passed back to setSongs before the list and header redraw.
				fragment.adapter.setSongs(songs);
				fragment.getListDelegate().notifyAdapter(fragment.adapter);
				fragment.updateHeaderCount();
			}
		} else {
			fragment.reloadSongs();
		}

	}
}

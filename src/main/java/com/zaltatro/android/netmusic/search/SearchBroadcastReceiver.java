/*
 * Receives playback and library broadcasts while the song tab is shown, and keeps the song
 * adapter's rows current. Most actions only redraw the list. A finished delete acts on the
 * position stored by the delete menu item. A rename updates the display name of the matching song.
 * A local audio change re-marks the adapter's songs through MediaScanner before redrawing.
 */
package com.zaltatro.android.netmusic.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.scan.MediaScanner;

import java.util.Iterator;

class SearchBroadcastReceiver extends BroadcastReceiver {
	final SearchSongFragmentTab owner;

	SearchBroadcastReceiver(SearchSongFragmentTab owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		if ("com.zaltatro.android.music.metachanged".equals(intent.getAction())) {
			owner.songAdapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.delete_audio_over".equals(intent
				.getAction())) {
			// -1 means no delete is pending. The bounds check skips a stored position that is no
			// longer inside the list. Resetting to -1 keeps a repeated broadcast from acting a
			// second time.
			if ((owner.pendingDeletePosition != -1)
					&& (owner.pendingDeletePosition < owner.songAdapter.getCount())) {
				owner.songAdapter.ensurePlayingVisible(owner.pendingDeletePosition);
				owner.songAdapter.notifyDataSetChanged();
				owner.pendingDeletePosition = -1;
			}
		} else if ("com.zaltatro.android.music.changeto_stopstate".equals(intent
				.getAction())) {
			owner.songAdapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.song.change.name.success"
				.equals(intent.getAction())) {
			if (owner.songAdapter == null)
				return;
			// Long.MIN_VALUE is the fallback when the intent has no _id extra. Only the first song
			// with a matching id is renamed, and the list is redrawn even when no song matches.
			long songID = intent.getLongExtra("_id", Long.MIN_VALUE);
			Iterator iterator = owner.songAdapter.getItems().iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				KGSong song = (KGSong) iterator.next();
				if (song.getId() != songID) {
					continue;
				}
				song.setDisplayName(intent.getStringExtra("display_name"));
				break;
			} while (true);
			owner.songAdapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.action.local_audio_change".equals(intent
				.getAction())) {
			MediaScanner.markFilteredSongs(owner.songAdapter.getItems());
			owner.songAdapter.notifyDataSetChanged();
		}

	}
}

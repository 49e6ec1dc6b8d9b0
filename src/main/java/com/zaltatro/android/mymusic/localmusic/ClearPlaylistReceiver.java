/*
 * Listens for the clear-playlist-success broadcast and empties the owning
 * MyLocalMusicListFragment's song list. It is registered in the fragment's showList and
 * unregistered in onDestroyView.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClearPlaylistReceiver extends BroadcastReceiver {

	final MyLocalMusicListFragment fragment;
	
	ClearPlaylistReceiver(MyLocalMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();
		// Shows the empty-scan state, clears the adapter's items, then notifies through the list
		// delegate so the view redraws empty.
		if ("com.zaltatro.android.clear_playlist_success".equals(action)) {
			fragment.showEmptyScan();
			fragment.localAdapter.clearItems();
			fragment.getListDelegate().notifyAdapter(fragment.localAdapter);
		}
	}

}

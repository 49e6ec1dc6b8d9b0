/*
 * Adds one clear-history item to the fragment's menu and clears the history when that item is
 * chosen.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.tv.android.R;

class HistoryMenuCallbacks implements MenuCallback {

	final HistoryListFragment fragment;

	HistoryMenuCallbacks(final HistoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 9 matches the item added in onCreateMenu.
		case 9:
			fragment.clearHistory();
			break;
		}
	}

	@Override
	public void onMenuOpen(View view) {
	}

	@Override
	public void onCreateMenu(Menu menu) {
		// Playlist 2 gets the history-clear title; any other id gets the netplay-clear title.
		int titleId = fragment.playlistId == 2 ? R.string.pop_title_history_clear : R.string.pop_title_netplay_clear;
		menu.add(0, 9, 0, titleId);
	}
}

/*
 * Handles message 1 by moving any pending song cache into the fragment's adapter, then
 * re-attaching and refreshing the list and the header count.
 */
package com.zaltatro.android.mymusic.playlist;

import android.os.Handler;
import android.os.Message;

class HistoryListHandler extends Handler {

	final HistoryListFragment fragment;

	HistoryListHandler(final HistoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (fragment.songCache != null) {
				fragment.adapter.setSongs(fragment.songCache);
				fragment.songCache = null;
			}
			if (fragment.adapter.getCount() == 0) {
				// An empty adapter leaves the static needRefresh flag set; any songs clear it.
				HistoryListFragment.needRefresh = true;
			} else {
				HistoryListFragment.needRefresh = false;
			}
			fragment.getListDelegate().setAdapter(fragment.adapter);
			fragment.getListDelegate().notifyAdapter(fragment.adapter);
			fragment.updateHeaderCount();
			break;
		}
	}
}

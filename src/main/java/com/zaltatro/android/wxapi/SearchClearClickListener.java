/*
 * Clears WXEntryActivity's search box and, when the playlists were loaded, shows the playlist list
 * in place of search results.
 */
package com.zaltatro.android.wxapi;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final WXEntryActivity activity;
	SearchClearClickListener(WXEntryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchEdit.setText(null);
		if (activity.songs != null) {
			activity.songList.setVisibility(View.VISIBLE);
			activity.searchList.setVisibility(View.GONE);
		}
	}
};

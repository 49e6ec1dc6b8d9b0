/*
 * Passes the song index tagged on a row's toggle button to expandMenuAt, opening or toggling that
 * row's menu.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener{

	final PlaylistSongAdapter adapter;

	ToggleMenuClickListener(PlaylistSongAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		adapter.expandMenuAt(index);
	}
}

/*
 * Handles taps on a row's toggle button: reads the row index that getView stored in the tag and
 * asks the adapter to toggle that row's menu.
 */
package com.zaltatro.android.audioidentify.adapter;

import android.view.View;

import com.zaltatro.tv.android.R;

class ToggleMenuClickListener implements View.OnClickListener {
	
	final SongListAdapter adapter;

	ToggleMenuClickListener(SongListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Object tag = v.getTag(R.id.net_song_position);
		if (tag == null || !(tag instanceof Integer)) {
			return;
		}
		Integer position = (Integer) tag;
		if (position.intValue() > -1) {
			adapter.toggleMenu(position.intValue());
		}
	}

}

/*
 * Toggles the row menu of LocalAudioListAdapter for the row position stored as the clicked view's
 * plain Integer tag.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final LocalAudioListAdapter adapter;

	PositionClickListener(LocalAudioListAdapter adptr) {

		adapter = adptr;
	}

	@Override
	public void onClick(View v) {
		int curppos = (Integer) v.getTag();
		adapter.toggleMenu(curppos);
	}
}

/*
 * On click, reports a lyric error through the fragment and then dismisses its search dialog, in
 * that order.
 */
package com.zaltatro.android.app.player;

import android.view.View;

class PlayerCloseClickListener implements View.OnClickListener {
	final PlayerFragment fragment;

	PlayerCloseClickListener(final PlayerFragment lfragment) {
		this.fragment = lfragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.reportLyricError();
		fragment.searchDialog.dismiss();
	}
}

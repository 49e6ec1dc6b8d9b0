/*
 * Click handler that dismisses the play queue dialog first and only then opens the clear-queue
 * confirmation dialog.
 */
package com.zaltatro.android.app.player;

import android.view.View;

class PlayerDismissClickListener implements View.OnClickListener {
	final PlayerFragment fragment;

	PlayerDismissClickListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.playQueueDialog.dismiss();
		fragment.showClearQueueDialog();
	}
}

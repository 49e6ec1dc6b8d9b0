/*
 * A Runnable that enables the captured view again when it runs on whatever handler it was posted
 * to.
 */
package com.zaltatro.android.app.player;

import android.view.View;

class PlayerDelayedEnableTask implements Runnable {
	final PlayerFragment fragment;

	private final View view;

	PlayerDelayedEnableTask(final PlayerFragment fragment, final View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}
}

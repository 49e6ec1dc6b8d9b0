/*
 * A Runnable that calls the fragment's pause only if its request id still equals offsetSyncCount
 * when it runs; a matching negative count is then reset to 0.
 */
package com.zaltatro.android.app.player;

class PlayerDelayedLyricTask implements Runnable {
	final PlayerFragment fragment;

	private final int requestId;

	PlayerDelayedLyricTask(final PlayerFragment fragment, final int requestId) {
		this.fragment = fragment;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		final int count = fragment.offsetSyncCount;
		if (requestId == count) {
			fragment.pause();
			if (count < 0) {
				fragment.offsetSyncCount = 0;
			}
		}
	}
}

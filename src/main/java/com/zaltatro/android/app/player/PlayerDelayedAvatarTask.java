/*
 * A Runnable that calls the fragment's play only if its request id still equals queueSyncCount
 * when it runs, so a task overtaken by a newer count does nothing.
 */
package com.zaltatro.android.app.player;

class PlayerDelayedAvatarTask implements Runnable {
	final PlayerFragment fragment;

	private final int requestId;

	PlayerDelayedAvatarTask(final PlayerFragment fragment, final int requestId) {
		this.fragment = fragment;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		final int count = fragment.queueSyncCount;
		if (requestId == count) {
			fragment.play();
			if (count < 0) {
				fragment.offsetSyncCount = 0;
			}
		}
	}
}

/*
 * Waits on BackgroundServiceManager.connectLock for up to 6000 ms or until notified, then calls
 * pushToService on the owner if the service is bound; an interruption ends the task without
 * pushing.
 */
package com.zaltatro.framework.service;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class DelayedStopTask implements Runnable {

	final AlarmPlaybackService owner;

	DelayedStopTask(AlarmPlaybackService ob) {

		this.owner = ob;
	}

	@Override
	public void run() {

		synchronized (BackgroundServiceManager.connectLock) {
			try {
				BackgroundServiceManager.connectLock
						.wait(6000L);
				if (BackgroundServiceManager.isBound()) {
					owner.pushToService();
				}
			} catch (InterruptedException e) {

			}
		}
	}
}

/*
 * Calls stopPlayDownload on the background service's current interface and ignores any exception,
 * including the one thrown when service is null.
 */
package com.zaltatro.framework.service.playback;

class BackgroundServiceWarmupTask implements Runnable {

	@Override
	public void run() {
		try {
			BackgroundServiceManager.service.stopPlayDownload();
		} catch (Exception ex) {

		}
	}
}

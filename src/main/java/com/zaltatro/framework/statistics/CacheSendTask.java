/*
 * Runs one upload pass for its service: performance data first, then cached trace files.
 */
package com.zaltatro.framework.statistics;

class CacheSendTask implements Runnable {

	final StatisticsService owner;

	CacheSendTask(StatisticsService service) {
		owner = service;
	}

	@Override
	public void run() {
		owner.uploader.sendAll();
		owner.sendCachedFiles();
	}
}

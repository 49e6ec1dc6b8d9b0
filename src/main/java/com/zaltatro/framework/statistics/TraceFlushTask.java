/*
 * Timer task that sends buffered trace records when uploading is possible and otherwise writes
 * them to the cache file.
 */
package com.zaltatro.framework.statistics;

import java.util.TimerTask;

class TraceFlushTask extends TimerTask {

	final StatisticsService owner;

	TraceFlushTask(StatisticsService service) {
		owner = service;
	}

	@Override
	public void run() {
		if (owner.isStatisticsEnabled()) {
			owner.sendRecords();
		} else {
			owner.flushPendingRecords();
		}
	}
}

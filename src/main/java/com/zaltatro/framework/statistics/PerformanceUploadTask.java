/*
 * Runnable queued by the performance alarm that uploads pending performance data through the
 * receiver's owning service.
 */
package com.zaltatro.framework.statistics;

class PerformanceUploadTask implements Runnable {

	final PerformanceAlarmReceiver owner;

	PerformanceUploadTask(PerformanceAlarmReceiver receiver) {
		owner = receiver;
	}

	@Override
	public void run() {
		owner.owner.uploader.sendAll();
	}
}

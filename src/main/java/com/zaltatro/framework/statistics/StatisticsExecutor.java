/*
 * Process-wide singleton around one single-thread executor, so queued statistics tasks run in
 * order, one at a time, off the caller's thread.
 */
package com.zaltatro.framework.statistics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载请求Executor，单例
 */
class StatisticsExecutor {
	private static StatisticsExecutor instance = null;
	/** 执行请求者 **/
	private ExecutorService executor = null;
	
	private StatisticsExecutor() {
		executor = Executors.newSingleThreadExecutor();
	}
	
	public static synchronized StatisticsExecutor getInstance() {
		if (null == instance) {
			instance = new StatisticsExecutor();
		}
		return instance;
	}
	
	public void execute(Runnable task) {
		if (null != task) {
			executor.execute(task);
		}
	}
	
	public void shutdown() {
		executor.shutdown();
		// Clearing the instance lets the next getInstance build a fresh executor after a shutdown.
		instance = null;
		executor = null;
	}
}

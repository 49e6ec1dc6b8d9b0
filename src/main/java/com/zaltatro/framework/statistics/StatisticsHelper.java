/*
 * Entry points for a sender: start queues it on the shared statistics executor, runNow runs it on
 * the caller's thread, and stop shuts that executor down.
 */
package com.zaltatro.framework.statistics;

/**
 * 加载统计类
 */
public class StatisticsHelper {
	
	/**
	 * 加载请求
	 * @param service 要统计的
	 */
	public static void start(StatisticsSender service) {
		StatisticsExecutor.getInstance().execute(service);
	}
	
	/**
	 * 立即执行
	 * @param service
	 */
	public static void runNow(StatisticsSender service) {
		if (null != service) {
			service.run();
		}
	}
	
	public static void stop() {
		StatisticsExecutor.getInstance().shutdown();
	}

}

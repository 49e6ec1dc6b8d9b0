package com.zaltatro.framework.statistics.config;

/**
 * @ClassName: ProcessIds
 * @Description: 包含了启动、心跳、错误、异常等事件的独立ID
 */
public class ProcessIds {
	public static int startupId = 1200005;           //启动统计ID
	/**
	 * crashId and errorId hold the same values as PlayIds.playEndId and playErrorId.
	 */
	public static int crashId = 1000408;             //异常退出统计ID
	public static int errorId = 1000404;             //错误统计(启动失败)
	public static int heartbeatId = 1200004;         //心跳统计ID
}

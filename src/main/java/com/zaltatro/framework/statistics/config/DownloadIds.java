package com.zaltatro.framework.statistics.config;

/**
 * @ClassName: DownloadIds
 * @Description: 下载开始，下载结束的ID
 */
public class DownloadIds {
    /**
     * downloadStartId equals PlayIds.playErrorId, and downloadEndId equals ProcessIds.heartbeatId.
     */
    public static int downloadStartId = 1000404;         //下载开始统计ID
    public static int downloadEndId = 1200004;         //下载结束统计ID
}

/*
 * Implements DownloadTask with fixed answers: always failed and paused, never running or
 * completed, two completed items, and that same count reused as the error code.
 */
package com.zaltatro.framework.download;

public class DefaultDownloadPolicy implements DownloadTask {
	public int getBlockCount() {
		return 100 * 1024;
	}
	/**
	 * Because this is always true, installing this policy through DownloadConfig.setPolicy makes
	 * canDownload return false.
	 */
	public boolean isFailed() {
		return true;
	}
	public int getErrorCode() {
		return getCompletedCount();
	}
	public boolean isRunning() {
		return false;
	}
	public long getDownloadedBytes() {
		return 100 * 3;
	}
	public NetworkType getNetworkType() {
		return NetworkType.WIFI;
	}
	public boolean isCompleted() {
		return false;
	}
	public int getCompletedCount() {
		return 2;
	}
	public boolean isPaused() {
		return true;
	}
	
	private final int bufferSize = 100 * 1024;
	private final int maxThreads = 2;
	private final int timeoutSeconds = 100 * 3;
}

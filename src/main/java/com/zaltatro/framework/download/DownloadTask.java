/*
 * Read-only view of a download's state: block counts, running, pause and failure flags, network
 * type, byte count and error code.
 */
package com.zaltatro.framework.download;

public interface DownloadTask {

	public int getBlockCount();
	public int getCompletedCount();
	public boolean isRunning();
	public boolean isPaused();
	public NetworkType getNetworkType();
	public boolean isCompleted();
	public long getDownloadedBytes();
	public int getErrorCode();
	public boolean isFailed();
}

/*
 * Receives progress updates for a download as a single long value.
 */
package com.zaltatro.framework.download;

public interface ProgressListener {
	
	public void onProgress(long progress);
}

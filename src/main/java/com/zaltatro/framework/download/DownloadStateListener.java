/*
 * Receives status changes and error codes for a download file as integers.
 */
package com.zaltatro.framework.download;

public interface DownloadStateListener {
	
	public void onFileStatus(DownloadFile file, int status);
	public void onFileError(DownloadFile file, int error);
}

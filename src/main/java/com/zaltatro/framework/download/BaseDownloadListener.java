package com.zaltatro.framework.download;

import com.zaltatro.framework.database.DownloadFileDao;

/**
 * Turns the download threads' status and error reports into onDownloadStateChanged and
 * onDownloadStopped, and keeps the file's row in kugou_download up to date on each change other
 * than progress (state 3). Subclasses call super first.
 */
public class BaseDownloadListener implements DownloadStateListener {

	@Override
	public void onFileStatus(DownloadFile file, int status) {
		onDownloadStateChanged(file, status);
	}

	@Override
	public void onFileError(DownloadFile file, int error) {
		onDownloadStopped(file, error);
	}

	public void onDownloadStateChanged(DownloadFile file, int state) {
		if (state != 3) {
			DownloadFileDao.updateFile(file);
		}
	}

	public void onDownloadStopped(DownloadFile file, int error) {
		DownloadFileDao.updateFile(file);
	}
}

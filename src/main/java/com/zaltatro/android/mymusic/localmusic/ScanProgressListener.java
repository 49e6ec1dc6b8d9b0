/*
 * Passes MediaScanner events to MyLocalMusicListFragment. Start and completion become scanHandler
 * messages 1 and 2, cancellation is ignored, and each progress step logs the counts and, while
 * LocalMusicManager reports scanning, starts an async reload so the list grows during the scan.
 */
package com.zaltatro.android.mymusic.localmusic;

import com.zaltatro.android.mymusic.LocalMusicManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.scan.ScanListener;

class ScanProgressListener implements ScanListener {
	
	final MyLocalMusicListFragment fragment;
	
	ScanProgressListener(MyLocalMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// Posted through the handler so the UI changes run on its thread, not the scanner's.
		fragment.scanHandler.sendEmptyMessage(1);
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onCompletion(int currentFieldNum) {
		fragment.scanHandler.sendEmptyMessage(2);
	}
	
	@Override
	public void onProgress(final int current, final int total, final int currentFoldNum) {
		LogUtil.logError("scan", " onScanProgressedChanged ----: " + current + " / "
				+ total+" / "+currentFoldNum+" / "+LocalMusicManager.isScanning());
		// Reloading only while scanning keeps progress events from triggering reloads outside a
		// scan.
		if (LocalMusicManager.isScanning()) {
			LocalMusicManager.reloadAsync();
		}
	}
	
}

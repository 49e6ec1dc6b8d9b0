package com.zaltatro.android.mv;

import android.os.FileObserver;

/**
 * Watches the MV cache directory; any file created, deleted or moved there starts a new scan
 * (MVQueryHandler message 1) a second later.
 */
class MvDownloadFileObserver extends FileObserver {
	final MVDownloadManagerFragment fragment;

	MvDownloadFileObserver(MVDownloadManagerFragment fragment, String path) {
		super(path, CREATE | DELETE | MOVED_FROM | MOVED_TO | CLOSE_WRITE);
		this.fragment = fragment;
	}

	@Override
	public void onEvent(int event, String path) {
		if (fragment.queryHandler != null) {
			fragment.queryHandler.removeMessages(1);
			fragment.queryHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}
}

package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker-thread handler of MVDownloadManagerFragment: 1 scans MV_DIR against the list, 2 brings
 * the database in line with the files found, 4 reloads the list from the database and scans.
 */
class MVQueryHandler extends Handler {
	final MVDownloadManagerFragment fragment;

	MVQueryHandler(MVDownloadManagerFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				fragment.scanCacheFiles();
				break;
			case 2:
				fragment.syncDatabase();
				break;
			case 4:
				fragment.mvList = fragment.loadMvList();
				fragment.scanCacheFiles();
				break;
			default:
				break;
		}
	}
}

package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Message;

/**
 * UI handler of MVEditModeListFragment, fed by MvDeleteReceiver: 1 (delete finished) shows the
 * list again, 2 (delete failed) puts the header back.
 */
class MVEditHandler extends Handler {
	final MVEditModeListFragment fragment;

	MVEditHandler(MVEditModeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				fragment.setupContent();
				break;
			case 2:
				fragment.setupHeader();
				break;
			default:
				break;
		}
	}
}

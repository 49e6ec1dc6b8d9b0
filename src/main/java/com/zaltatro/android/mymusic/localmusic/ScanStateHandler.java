/*
 * Runs scan start (1) and completion (2) on the fragment's thread, showing or hiding the scanning
 * bar and then relaying out the letter bar. The no-argument constructor binds it to the looper of
 * the thread that builds the fragment.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.os.Handler;
import android.os.Message;

class ScanStateHandler extends Handler {

	final MyLocalMusicListFragment fragment;
	
	ScanStateHandler(MyLocalMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.enterEditMode();
			// The bar's visibility change shifts the space the letter bar has, so it is laid out
			// again.
			fragment.letterView.requestLayout();
			break;
		case 2:
			fragment.scrollToPlaying();
			fragment.letterView.requestLayout();
			break;
		default:
			break;
		}
	}
}

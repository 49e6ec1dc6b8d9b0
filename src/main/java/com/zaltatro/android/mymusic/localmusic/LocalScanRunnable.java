/*
 * Calls ServiceUtil.refreshQueue on whatever thread runs it. MyLocalMusicListFragment starts it on
 * a new Thread when no scan is running.
 */
package com.zaltatro.android.mymusic.localmusic;

import com.zaltatro.framework.service.playback.ServiceUtil;

class LocalScanRunnable implements Runnable {
	
	final MyLocalMusicListFragment fragment;
	
	LocalScanRunnable(MyLocalMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ServiceUtil.refreshQueue();
	}

}

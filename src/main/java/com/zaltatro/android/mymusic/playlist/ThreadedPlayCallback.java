/*
 * Delayed popup callback that plays the list item at the stored adapter index by running
 * PlaySongRunnable on a new maximum-priority thread, so the popup's action returns at once.
 */
package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.common.popup.DelayedCallback;

/**
 * 在新线程启动歌曲时调用的回调
 */
class ThreadedPlayCallback implements DelayedCallback {

	final CloudMusicListActionListener listener;
	private final int position;

	ThreadedPlayCallback(CloudMusicListActionListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onDelayedAction() {
		Thread t = new Thread(new PlaySongRunnable(this, position));
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}

}

/*
 * Reloads the local song cache when run; reloadAsync runs it on a new thread.
 */
package com.zaltatro.android.mymusic;

class ReloadTask implements Runnable {
	public void run() {
		LocalMusicManager.reloadLocalSongs();
	}
}

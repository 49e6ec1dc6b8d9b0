/*
 * Writes the song list gathered by the finished scan to the playlist store on its own thread.
 */
package com.zaltatro.framework.scan;

import com.zaltatro.framework.database.PlaylistSongStore;

class SongSaveTask implements Runnable {
	final ScanTask task;

	SongSaveTask(ScanTask task) {
		this.task = task;
	}

	public void run() {
		PlaylistSongStore.updateScannedSongs(task.scanner.songList);
	}
}

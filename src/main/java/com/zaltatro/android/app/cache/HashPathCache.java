package com.zaltatro.android.app.cache;

import com.zaltatro.android.mymusic.LocalMusicManager;

/**
 * Adds a newly scanned file to the hash-to-path map of the local songs (LocalMusicManager.pathMap),
 * so it counts as local before the next reload rebuilds the map. A missing hash or path is not
 * added, since the map takes no nulls.
 */
public class HashPathCache {

	public static void put(String hash, String path) {
		if (hash != null && path != null) {
			LocalMusicManager.pathMap.put(hash, path);
		}
	}
}

/*
 * Maps task keys built from hash, format and bitrate to CacheEntry objects, filled on a separate
 * thread by loadIndex. queryCachedSize returns -1 for any absent key, including before loading has
 * finished.
 */
package com.zaltatro.framework.service;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CacheIndex {

	/**
	 * Synchronized because the loader thread writes while callers read.
	 */
	Map entries = Collections.synchronizedMap(new HashMap(100));
	
	Context context;

	public CacheIndex(Context context) {

		this.context = context;
	}

	public long queryCachedSize(String hash, String fmt, int bitrate) {

		String key = SongDownloadManager.buildTaskKey(hash, fmt, bitrate);
		long cached = -1;
		CacheEntry entry = (CacheEntry) entries.get(key);
		if (entry != null) {
			cached = entry.getCachedSize();
		}
		return cached;
	}
	
	public void loadIndex() {
		
		new Thread(new CacheIndexLoader(this)).start();
	}
}

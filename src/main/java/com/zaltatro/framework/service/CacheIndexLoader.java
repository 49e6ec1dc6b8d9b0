/*
 * Fills its CacheIndex's entry map from the song content provider on a lowest-priority thread,
 * adding one entry per row, keyed by hash, extension and the song's quality.
 */
package com.zaltatro.framework.service;

import android.database.Cursor;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.SongContract;

class CacheIndexLoader implements Runnable {
	
	final CacheIndex index;
	
	CacheIndexLoader(CacheIndex ob) {
		
		this.index = ob;
	}
	
	@Override
	public void run() {
				
		String[] proj = new String[] {
			"_id",
			"hashValue",
			"extName",
		};
		// Lowest priority keeps this full scan from competing with playback and UI threads.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
		Cursor c = index.context.getContentResolver().query(
				SongContract.CONTENT_URI, proj, null, null, null);
		
		// A null cursor or an empty result leaves the map unchanged, and the cursor is closed only
		// when it is non-null.
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
													
					KGSong song = new KGSong("未知来源");
					// Columns map by position: _id to id, hashValue to hashValue and extName to
					// extName. The key and cached size below come from those fields.
					song.setId(c.getLong(0));
					song.setHashValue(c.getString(1));
					song.setExtName(c.getString(2));
					
					// Rows with the same hash, extension and quality build the same key, so a
					// later row replaces the earlier entry.
					String key = SongDownloadManager.buildTaskKey(song.getHashValue(), 
									song.getExtName(), song.getQuality());
					CacheEntry zEntry = new CacheEntry(index);
					zEntry.setCachedSize(song.getId());
					index.entries.put(key, zEntry);
					
					c.moveToNext();
				}
			}
			c.close();
		}
	}
}

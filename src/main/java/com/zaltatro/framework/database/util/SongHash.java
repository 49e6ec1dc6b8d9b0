/*
 * Supplies a song's content hash in upper case. When no hash is recorded yet, it computes an MD5
 * of the file and stores it through LocalSongStore. Both lookups are static synchronized, so they
 * share the class lock and run one at a time.
 */
package com.zaltatro.framework.database.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.Md5Calculator;
import com.zaltatro.framework.database.LocalSongStore;

import java.io.File;

public class SongHash {

	public static synchronized String getSongHash(Context paramContext,long paramVlong) {
		KGSong song = LocalSongStore.findSongById(paramVlong,"未知来源");
		// An unknown id gives an empty string, not null.
		if (song==null) return "";
		
		String hashValue = song.getHashValue();
		if (TextUtils.isEmpty(hashValue)) {//若hash为空，则实时计算
			File sdFile = new File(song.getFilePath());
			// Hashing reads the whole file while holding the class lock; the result is written
			// back so later calls skip this step.
			hashValue = Md5Calculator.getInstance().hashFile(sdFile);
			LocalSongStore.updateHashById(song.getId(), hashValue);
		}
		// A null hash from the calculator is returned as null; any other value is upper-cased.
		return hashValue != null ? hashValue.toUpperCase() : hashValue;
		
	}	
	
	public static synchronized String getSongHash(Context paramContext,KGSong song) {
		if (song==null) return "";
		
		String hashValue = song.getHashValue();
		if (TextUtils.isEmpty(hashValue)) {//若hash为空，则实时计算
			File sdFile = new File(song.getFilePath());
			hashValue = Md5Calculator.getInstance().hashFile(sdFile);
			LocalSongStore.updateHashById(song.getId(), hashValue);
		}
		return hashValue != null ? hashValue.toUpperCase() : hashValue;
	}
	
	public static void setHashCacheEnabled(boolean enabled) {
		// The flag is passed straight to setCancelled on the shared calculator instance.
		Md5Calculator.getInstance().setCancelled(enabled);
	}
}

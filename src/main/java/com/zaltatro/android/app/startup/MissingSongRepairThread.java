/*
 * Cleans up local song records with delete flag 1 whose file is gone, and points playlist entries
 * at a surviving file with the same name and size. Runs on its own thread, started by
 * AppStartup.repairMissingSongs().
 */
package com.zaltatro.android.app.startup;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 删除本地文件已不存在的歌曲记录，并在同名且文件仍存在的歌曲中
 * 查找替代文件，更新歌单中的歌曲位置。
 */
class MissingSongRepairThread extends Thread {
  @Override
  public void run() {
	  ArrayList deletedSongs = LocalSongStore.findByDeleteFlag(1);
	  // A null list, null entries and songs with an empty path are skipped.
	  if (deletedSongs != null) {
		  for (int i = 0; i < deletedSongs.size(); i++) {
			  KGSong song = (KGSong) deletedSongs.get(i);
			  if (song != null
					  && !TextUtils.isEmpty(song.getFilePath())
					  && !new File(song.getFilePath()).exists()) {
				LocalSongStore.deleteSongById(song.getId());
				  
			    // Text after the last "/", or the whole path when there is none; "/sdcard/a/b.mp3"
			    // gives "b.mp3".
			    String name = song.getFilePath().substring(song.getFilePath().lastIndexOf("/") + 1, song.getFilePath().length());
			    ArrayList array = LocalSongStore.findBySizeAndPath(name, song.getSize());
			    for (int j = 0; j < array.size(); j++) {
			      KGSong tempSong = (KGSong) array.get(j);
			      // A candidate must match that file name exactly and exist on disk; the break
			      // keeps only the first such match.
			      if ((tempSong.getFilePath().substring(tempSong.getFilePath().lastIndexOf("/") + 1, tempSong.getFilePath().length())
			            .equals(name))
			          && (new File(tempSong.getFilePath()).exists())) {
			        PlaylistSongStore.updateSongLocation(
			        		song.getDisplayName(),
			        		song.getSize(),
			        		tempSong.getFilePath(),
			        		tempSong.getId());
			        
			        break;
			      }
			     
			    }
			  }
		  }
	  }
	
  }
}

/*
 * Removes songs from a favorites list. syncSongIds reloads the songs by id, removes them from the
 * local playlist and, for lyric type 1 lists, drops their download records. run sends the file ids
 * of these songs in one LmIdsRequestor call. A 0x90 reply clears the records tagged 2 and stores
 * the response's start number as the list's version.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.request.LmIdsRequestor;
import com.zaltatro.framework.cloud.request.LmIdsResponse;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.database.PlaylistSongStore;

import java.util.ArrayList;

public class FavoriteSongsSyncTask implements Runnable{
    private Context context = KugouApplication.getAppContext();
	private ArrayList songs = new ArrayList();
	private SongInfo playList;
	
	public FavoriteSongsSyncTask(
			ArrayList playListSongs, SongInfo playList) {
		// syncSongIds replaces this with the songs reloaded from the database, so run works with
		// those objects.
		this.songs = playListSongs;
		this.playList= playList;
	}


	@Override
	public void run() {
		SongInfo dbList = PlaylistDao.findById(playList
					.getBitrateType());
		// A missing list only clears the records with tag 2.
		if(dbList == null){
			PlaylistSongDao.deleteSongs(2,songs, playList);
			return;
		}
		LmIdsRequestor requestor = new LmIdsRequestor(PlayerBridge.getListSize(), dbList.getDuration(), dbList.getRank());
		boolean needSend = false;
		for(int i=0;i<songs.size();i++){
			int fileId = ((KGSong)songs.get(i)).getFileId();
			// A negative file id is looked up from the song id and list id. Only positive ids are
			// sent; with none, the run ends without a request or cleanup.
			if (((KGSong)songs.get(i)).getFileId() < 0) {
				fileId = PlaylistDao.getFileId(((KGSong)songs.get(i)).getId(), playList
		                  .getBitrateType());
			}
		    if (fileId > 0) {
		        needSend = true;
		        requestor.addId(fileId);
		    }
		 }
		if(!needSend){
			return;
		}
		LmIdsResponse response = requestor.execute();
		if (response != null) {
			if (response.getCmd() == 0x90) {
				// A version mismatch triggers a full sync, but the cleanup and version update
				// below still run.
				if (dbList.getRank() != response.getLmCount()) {
					CloudSongListSync.syncCloudLists(KugouApplication
							.getAppContext());
				}
				PlaylistSongDao.deleteSongs(2,songs,
								dbList);
				PlaylistDao.updateVersion(dbList.getBitrateType(), response.getStartNo());
				dbList.setRank(response.getStartNo());
			}
		}
	}
	
	public void syncSongIds(){
		long[] songIds = new long[songs.size()];
		// Fills the array from last to first; each slot still matches its song's index.
		for (int i = songs.size() - 1; i > -1; --i) {
			songIds[i] = ((KGSong) songs.get(i)).getId();
		}
		songs = PlaylistSongStore.getSongsByIds(songIds, playList.getBitrateType(), "收藏列表");
		PlaylistSongStore.removeSongsFromPlaylist(songs, playList.getBitrateType());
		// Only height-2 lists get records with tag 2, which run clears after a successful reply.
		if(playList.getHeight()==2){
			PlaylistSongDao.insertSongs(2, songs, playList);
		}
		if(playList.getLyricType()==1){
			DownloadFileDao.decreaseCountOffForSongs(songs);
			DownloadFileDao.removeFilesForSongs(songs,playList.getBitrateType());
		}
	}

}

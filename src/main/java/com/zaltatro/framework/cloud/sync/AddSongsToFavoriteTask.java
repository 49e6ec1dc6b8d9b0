/*
 * Adds songs to a playlist in two stages that share the songs list and playList. saveSongs drops
 * songs the list already holds, writes the rest to the local library and playlist tables, and
 * reports whether any rows went in. run then re-reads the playlist row and builds one
 * CloudMusicSetFile request from the valid songs. On a 0x90 reply whose version matches, it stores
 * the server's song records locally and updates the list's version. setPlayList lets a caller swap
 * in the database copy before run.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.cloud.request.CloudMusicSetFile;
import com.zaltatro.framework.cloud.request.CloudSongFile;
import com.zaltatro.framework.cloud.request.SetLmBlock;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongContract;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.database.util.SongHash;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.ArrayList;

public class AddSongsToFavoriteTask implements Runnable {
	/**
	 * Raw list whose entries are cast to KGSong. removeDuplicates removes from it in place, so run
	 * sees the deduplicated list when saveSongs ran first.
	 */
	private ArrayList songs;
	private SongInfo playList;
	private Context context;

	public AddSongsToFavoriteTask(ArrayList songs, SongInfo playList) {
		super();
		this.songs = songs;
		this.playList = playList;
		context = KugouApplication.getAppContext();
	}
	
	/**
	 * Replaces the list used by run, saveSongs and syncToCloud. FavoriteAddTask calls it once the
	 * local row id or the server fields are known.
	 */
	public void setPlayList(SongInfo newList){
		this.playList = newList;
	}

	@Override
	public void run() {
		LogUtil.logError("CLOUDMUSIC", "添加歌曲到收藏列表--数量:" + songs.size());
		// Re-reads the list by its local id so the run uses current database values, not the
		// object passed in.
		SongInfo dbList = PlaylistDao.findById(playList
				.getBitrateType());
		// When the list no longer exists locally, only the local records for these songs are
		// cleared and nothing is sent.
		if(dbList ==null){
			PlaylistSongDao.deleteSongs(-1,songs, playList);
			return;
		}
		// A zero cloud id in the row is filled from the passed-in object, along with its rank.
		if (dbList.getDuration() == 0) {
			dbList.setDuration(playList.getDuration());
			dbList.setRank(playList.getRank());
		}
		CloudMusicSetFile cloudMusicSetFile = new CloudMusicSetFile(PlayerBridge
				.getListSize(), dbList.getDuration(), dbList.getRank());
		int filterDelt = 0;
		filterDelt= PlaylistSongStore.removeDownloadedSongs(dbList.getBitrateType());
		// The count from removeDownloadedSongs shifts the positions sent below. With a count of 3,
		// base is 4, so the first song (i = 0) gets 4 + 0 + 1 = 5. Skipped songs leave gaps
		// because the loop index is used.
		int base = filterDelt+1;
		int size = songs.size();
		for (int i = 0; i < size; i++) {
			KGSong kgSong = (KGSong) songs.get(i);
			String title = kgSong.getHashValue();
			// Songs rejected by isValidSong are left out of the request but still reach the final
			// deleteSongs call.
			if (CommonUtils.isValidSong(kgSong.getExtName(), title)) {
				// A song with no hash gets one computed from its id. If the list already holds
				// that hash, the song is removed from the list instead of being sent.
				if (TextUtils.isEmpty(title)) {
					title = SongHash.getSongHash(KugouApplication
							.getAppContext(), kgSong.getId());
					int count = PlaylistSongStore.countByHash(dbList.getBitrateType(), title);
					if (count>=1) {
						PlaylistSongStore.deleteSongsFromPlaylist(new long[]{kgSong.getId()}, dbList.getBitrateType());
						continue;
					}
				}
				LogUtil.logInfo("cloud add music----bitrate-" + kgSong.getBitrate());
				cloudMusicSetFile.addFile(
						1, 0, ByteUtil
								.hexStringToBytes(title), (int) kgSong
								.getDuration(), (int) kgSong.getSize(),
						base+i+1, (short) kgSong.getBitrate(),
						kgSong.getDisplayName() + "." + kgSong.getExtName(), 1,
						ByteUtil.hexStringToBytes(kgSong.getMvHashValue()), kgSong
								.getMvTrack(), kgSong.getMvType());
			}
		}
		// When no song qualified, nothing is sent, but the local records are still cleared.
		if (cloudMusicSetFile.getCount() > 0) {
			SetLmBlock response = cloudMusicSetFile.sendRequest();
			ArrayList operations = new ArrayList();
			if (response != null) {
				// 0x90 is the code treated as success. Any other code is only logged, and the
				// local records stay.
				if (response.getCmd() == 0x90) {
					// Returned records are applied only when the stored rank equals the reported
					// version; otherwise the whole cloud list set is synced again.
					if (dbList.getRank() == response.getLmVersion()) {
						ArrayList addedSongs = response.getRecords();
						if(addedSongs.size() > 0 ){
							try{
								// Each record is saved as a song, and an update of its link to
								// this list, with the record's bitrate and sample rate, is queued.
								// All queued operations are applied in one batched call.
								for (int j = 0; j < addedSongs.size(); j++) {
									KGSong newSong = ((CloudSongFile)addedSongs.get(j)).toKGSong("未知来源");
									long song =LocalSongStore.saveSong(newSong);
									PlaylistSongStore.addUpdateOperation(song, dbList.getBitrateType(), ((CloudSongFile)response.getRecords().get(j)).getBitrate(), ((CloudSongFile)response.getRecords().get(j)).getSampleRate(), operations);
								}
								BatchOperations.applyInBatches(context, operations);
								operations.clear();
							}
							catch (Exception e) {  
								e.printStackTrace();
							} 
						}else{
							// An empty record list resets the stored favorites version to 0 before
							// a full sync.
							AppStateSettings.getInstance().setLovePlaylistVer(0);
							CloudSongListSync.syncCloudLists(KugouApplication
									.getAppContext());
						}
						
						PlaylistDao.updateVersion(dbList.getBitrateType(),response.getLmCount());
						LogUtil.logError("CLOUDMUSIC", "添加歌曲到收藏列表成功:" + dbList.getBitrateType());
					}else {
						CloudSongListSync.syncCloudLists(KugouApplication
								.getAppContext());
					}
					// Runs for any 0x90 reply, whether or not the versions matched.
					PlaylistSongDao.deleteSongs(-1,songs, dbList);
				} else {
					LogUtil.logError("CLOUDMUSIC", "添加歌曲到收藏列表失败:" + response.getCmd());
				}
			}
		}else {
			PlaylistSongDao.deleteSongs(-1,songs, dbList);
		}
	}
	
	public boolean saveSongs(){
		// Returns false for a null or empty list, and also when every song was already in the
		// playlist.
		if(songs == null || songs.size() <1){
			return false;
		}
		removeDuplicates();
		if(songs.size()==0){
			return false;
		}
		LocalSongStore.saveSongsToLibrary(songs);
		ContentValues[] values = PlaylistSongStore.buildContentValues(songs,playList);
		// The returned count is the number of playlist-song rows inserted.
		int count = BatchOperations.bulkInsertInBatches(context,
				PlaylistSongContract.BATCH_CONTENT_URI, values);
		if(count>0){
			// Height 2 is what FavoriteAddTask.run sets after the server created the list; only
			// such lists also get records from insertSongs with tag 1.
			if(playList.getHeight()==2){
				PlaylistSongDao.insertSongs(1, songs, playList);
			}
		
			return true;
		}
		return false;
	}
	
	private void removeDuplicates(){
		// Each song already in the list removes at most one incoming song: the first with the same
		// non-zero id, or one isSameSong matches. If the list holds A and the input holds A twice,
		// only the first A goes.
		ArrayList localSongs = PlaylistSongStore.getPlaylistSongsOrdered(playList.getBitrateType(), "网络收藏");
		for(int i=0;i<localSongs.size();i++){
			KGSong localSong = (KGSong)localSongs.get(i);
		    
			for(int j=0;j<songs.size();j++){
		        if(((localSong.getId() != 0) && ((localSong.getId() == ((KGSong)songs.get(j)).getId())))
		              || (PlaylistSongDao.isSameSong(localSong, (KGSong)songs.get(j)))){
		          songs.remove(j);
		          break;
		        }
		      }
		}
	}

	/**
	 * Lists without height 2 always give false.
	 */
	public boolean syncToCloud(){
		if(playList.getHeight()==2){
			return PlaylistManager.isStorageLimitExceeded(context, songs);
		}
		return false;
	}
	
}

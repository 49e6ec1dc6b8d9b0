/*
 * Sends songs to an existing cloud playlist. saveSongsLocally first records them with tag 6 for
 * lists of height 2. run then builds one CloudMusicSetFile request of mode 2 entries and, on a
 * 0x90 reply, calls deleteSongs with the same tag 6.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.request.CloudMusicSetFile;
import com.zaltatro.framework.cloud.request.SetLmBlock;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.util.SongHash;

import java.util.ArrayList;

public class AddSongsToPlayListTask implements Runnable {
    private ArrayList songs = new ArrayList();
    private SongInfo playList;
    private Context context;

    public AddSongsToPlayListTask(SongInfo info, KGSong song)
    {
      this.playList = info;
      this.context = KugouApplication.getAppContext();
      this.songs.add(song);
    }

    public AddSongsToPlayListTask(SongInfo info, Context context, ArrayList songs)
    {
      this.playList = info;
      this.context = context;
      this.songs = songs;
    }

    @Override
    public void run() {
    	
    	SongInfo dbList = PlaylistDao.findById(playList
				.getBitrateType());
    	// Nothing happens when no song list was given or the list has been removed locally.
    	if(songs!= null && dbList!=null){
    		int listId = dbList.getDuration();
    		int oldVer = dbList.getRank();
    		// The request carries the list's cloud id and the value from getRank.
    		CloudMusicSetFile cloudMusicSetFile = new CloudMusicSetFile(PlayerBridge.getListSize(), listId, oldVer);
    		for (int i = 0; i < this.songs.size(); ++i) {
    			KGSong kgSong = (KGSong)this.songs.get(i);
    			// The file id is looked up with the stored hash, while the bytes sent fall back to
    			// a hash computed from the song id when that hash is empty. The position sent is
    			// the song's play order.
    			int fileId = PlaylistSongStore.getFileIdByHash(kgSong.getHashValue(),
    					dbList.getBitrateType());
    			String title = kgSong.getHashValue();
    			cloudMusicSetFile.addFile(2, fileId,
    					ByteUtil.hexStringToBytes(TextUtils.isEmpty(title) ? SongHash.getSongHash(
    							this.context, kgSong.getId()) : title),
    							(int)kgSong.getDuration(), (int)kgSong.getSize(),
    							kgSong.getPlayOrder(), (short)kgSong.getBitrate(), 
    							(kgSong.getDisplayName()
    									+ ".") + kgSong.getExtName(), 1,ByteUtil.hexStringToBytes(kgSong.getMvHashValue()),kgSong.getMvTrack(), kgSong.getMvType());
    		}
    		SetLmBlock response = cloudMusicSetFile.sendRequest();
    		// A null reply or any code other than 0x90 leaves the local records in place.
    		if(response != null ){
    			if(response.getCmd() == 0x90){
    				PlaylistSongDao.deleteSongs(6,songs, dbList);
    			}
    		}
    	}
    	
    }
    
    public void saveSongsLocally(){
    	if(playList.getHeight()==2){
    		PlaylistSongDao.insertSongs(6,songs, playList);
    	}
    }
}

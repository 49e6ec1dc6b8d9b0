/*
 * Deletes a playlist. deleteFromLocal removes the playlist row and, for lists with lyric type 1,
 * the download records of its songs. run asks the server to delete the list through a SetLmTask
 * built from the stored favorites version. A 0x90 reply stores the new version and calls
 * deleteByListId with tag 5, the tag deleteFromLocal passes to insertPlaylist; any other result
 * starts a full cloud sync.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.musiczone.protocol.DeletePlayListManager;
import com.zaltatro.framework.cloud.request.SetLmResult;
import com.zaltatro.framework.cloud.request.SetLmTask;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.labels.NavigationLabels;

import java.util.ArrayList;

public class DeletePlayListTask implements Runnable {
	private SongInfo playList;
	private Context context;
	public DeletePlayListTask( SongInfo playList) {
		super();
		this.playList = playList;
		context =KugouApplication.getAppContext();
	}

	@Override
	public void run() {
		// The request starts from the favorites version kept in AppStateSettings, not from a
		// per-list value.
		int oldVer = AppStateSettings.getInstance().getLovePlaylistVer();
		SetLmTask task = new SetLmTask(PlayerBridge.getListSize(), oldVer);
		// Item mode 2 with the list's cloud id. If addItem refuses the item, nothing is sent and
		// no sync happens.
		if (task.addItem(2, playList.getDuration(),
				playList.getSize(), playList.getSongName(), playList
						.getLevel())) {

			SetLmResult result = task.execute();
			LogUtil.logInfo("CloudDeletePlayListThread","删除歌单 从服务器库删除--id:" + playList.getBitrateType() + ",listId:"+playList.getDuration() + ",name:" + playList.getSongName());
			if (result != null && result.getCmd() == 0x90) {
				// Clears the height-2 record made by deleteFromLocal, then removes the list on the
				// zone side by its cloud id.
				PlaylistSongDao.deleteByListId(playList.getBitrateType(), 5);
				new DeletePlayListManager().deletePlayList(playList
						.getDuration());
				
				LogUtil.logInfo("CloudDeletePlayListThread","删除歌单成功--id:" + playList.getBitrateType() + ",listId:"+playList.getDuration()+ ",name:" + playList.getSongName());
				// Kept so the next request starts from the server's new version.
				AppStateSettings.getInstance().setLovePlaylistVer(result.getLmVersion());
			} else {
				LogUtil.logInfo("CloudDeletePlayListThread","删除歌单失败--从新开始同步--id:" + playList.getBitrateType() + ",listId:"+playList.getDuration()+ ",name:" + playList.getSongName());
				CloudSongListSync.syncCloudLists(KugouApplication
						.getAppContext());
			}
		}
	}
	
	public void deleteFromLocal(){
		if(playList == null){
			return;
		}
		PlaylistDao.deletePlaylist(playList.getBitrateType());
		LogUtil.logInfo("CloudDeletePlayListThread","删除歌单 从数据库删除--id:" + playList.getBitrateType() + ",listId:"+playList.getDuration());
		// Only height-2 lists get a record here, which run clears after a successful delete.
		if(playList.getHeight()==2){
			PlaylistSongDao.insertPlaylist(5, playList);
		}
		// For lyric type 1 lists, the songs are read newest first, then their download records are
		// decreased and removed.
		if(playList != null && playList.getLyricType()==1){
			ArrayList songs = PlaylistSongStore.getPlaylistSongsNewestFirst(playList.getBitrateType(),NavigationLabels.cloudPlaylistLabel+"/"+playList.getSongName());
			DownloadFileDao.decreaseCountOffForSongs(songs);
			DownloadFileDao.removeFilesForSongs(songs, playList.getBitrateType());
		}
		
	}
	
}

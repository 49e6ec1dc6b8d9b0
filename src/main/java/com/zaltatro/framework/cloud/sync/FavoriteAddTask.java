/*
 * Creates a favorite playlist, first locally and then on the server, and hands its songs to an
 * AddSongsToFavoriteTask. addLocalAndGetId inserts the row, stores the new row id in the list and
 * saves the songs locally. run re-reads that row and sends a create request only if the row has no
 * cloud id yet. On a 0x90 reply with a matching base version, it writes the server's fields to the
 * row, loads details and queues the song upload on TaskExecutor.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.ContentUris;
import android.net.Uri;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.musiczone.protocol.FavoritePlayListManager;
import com.zaltatro.android.musiczone.protocol.ZoneDetailLoader;
import com.zaltatro.framework.cloud.request.SetLmListItem;
import com.zaltatro.framework.cloud.request.SetLmResult;
import com.zaltatro.framework.cloud.request.SetLmTask;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.ArrayList;

public class FavoriteAddTask implements Runnable {
	private ArrayList songs;
	private SongInfo playList;
	/**
	 * Shares the same songs list, so duplicates removed during saveSongs are also gone when it
	 * uploads.
	 */
	private AddSongsToFavoriteTask addSongsTask = null;

	public FavoriteAddTask(ArrayList songs, SongInfo playList) {
		super();
		this.songs = songs;
		this.playList = playList;
		addSongsTask = new AddSongsToFavoriteTask(songs, playList);
	}

	@Override
	public void run() {
		SongInfo dbList = PlaylistDao.findById(playList
				.getBitrateType());
		// A missing row, or one that already has a cloud id, ends the run after deleteByListId
		// with tag 4, the tag addLocalAndGetId passes to insertPlaylist.
		if(dbList ==null){
			PlaylistSongDao.deleteByListId(playList.getBitrateType(), 4);
			return;
		}
		if (dbList.getDuration() != 0) {
			PlaylistSongDao.deleteByListId(playList.getBitrateType(), 4);
			return;
		}
		int oldVer = AppStateSettings.getInstance().getLovePlaylistVer();
		SetLmTask task = new SetLmTask(PlayerBridge.getListSize(), oldVer);
		// Mode 1 with id 0 asks for a new list. If addItem refuses it, nothing further happens.
		if (task.addItem(1, 0, dbList.getSize(),
				dbList.getSongName(), dbList.getLevel())) {
			SetLmResult result = task.execute();
			if (result != null) {
				if (result.getCmd() == 0x90) {
					// If the server's base version differs from oldVer, nothing is written and a
					// full sync runs. Null replies and other codes are ignored.
					if (oldVer == result.getBaseVersion()) {
						AppStateSettings.getInstance().setLovePlaylistVer(result.getLmVersion());
						if (result.getItems() != null && result.getItems().size() > 0) {
							SetLmListItem createResult = (SetLmListItem) result
									.getItems().get(0);
							// The cloud id the server gave the new list (the zone and song
							// uploads below use it).
							dbList.setDuration(createResult.getDuration());
							dbList.setAuthor(createResult.getAuthor());
							dbList.setCoverUrl(createResult.getCoverUrl());
							dbList.setRank(createResult.getRank());
							// Height 2 marks the row as created on the server; the other tasks
							// write their local records only for such lists.
							dbList.setHeight(2);
							dbList.setLevel(createResult.getLevel());
							PlaylistDao.updatePlaylistRow(dbList);
							// Level 0 lists load zone details. Other levels call favoritePlayList
							// and copy its fields into the row, which is skipped when it returns
							// null.
							if (dbList.getLevel() == 0) {
								ZoneDetailLoader loader = new ZoneDetailLoader();
								loader.loadDetail(dbList.getDuration(),
										dbList.getSongName());
							} else {
								FavoritePlayListManager favoriteManager = new FavoritePlayListManager();
								SongInfo servertInfo = favoriteManager
										.favoritePlayList(dbList.getDuration(),
												dbList.getPlayCount(),
												dbList.getType(),
												dbList.getSortOrder(),
												dbList.getPageIndex(),
												dbList.getImageMode());
								if (servertInfo != null) {
									dbList.setType(servertInfo.getType());
									dbList.setPlayCount(servertInfo
											.getPlayCount());
									dbList.setCoverUrl(servertInfo
											.getCoverUrl());
									dbList.setSortOrder(servertInfo
											.getSortOrder());
									dbList.setTag(servertInfo.getTag());
									dbList.setAuthor(servertInfo.getAuthor());
									dbList.setUrlTemplate(servertInfo
											.buildImageUrl(-1));
									dbList.setSourceId(servertInfo
											.getSourceId());
									PlaylistDao.updatePlaylist(dbList);
								}
							}
							PlaylistSongDao.deleteByListId(dbList.getBitrateType(), 4);
							LogUtil.logError("CLOUDMUSIC", "收藏列表添加到到云端成功");
							// Songs go up only after the cloud id is saved, because
							// AddSongsToFavoriteTask.run reads that id from the database row.
							if (songs != null && songs.size() > 0) {
								addSongsTask.setPlayList(dbList);
								TaskExecutor.getInstance().execute(
										addSongsTask);
							}
						}
					} else {
						CloudSongListSync.syncCloudLists(KugouApplication
								.getAppContext());
					}
				}
			}
		}
	}
	
	public int addLocalAndGetId(){
		
		// Returns the id set on the list, or the id it already had when the insert gave no Uri.
		// Songs are saved only when the insert succeeded.
		Uri newCreated = PlaylistDao.insertPlaylist(this.playList);
		if (newCreated != null) {
			long itemId = ContentUris.parseId(newCreated);
			playList.setBitrateType((int) itemId);
			if(playList.getHeight()==2){
				PlaylistSongDao.insertPlaylist(4, playList);
			}
			addSongsTask.setPlayList(playList);
			addSongsTask.saveSongs();
			LogUtil.logError("CLOUDMUSIC", "收藏列表添加到本地数据库成功");
		}
		return playList.getBitrateType();
	}
	
	public boolean syncToCloud(){
		return addSongsTask.syncToCloud();
	}
	
}

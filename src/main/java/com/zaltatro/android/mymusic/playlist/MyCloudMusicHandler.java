/*
 * Runs the cloud playlist page's background work on the looper given at construction, switching on
 * the message code. The codes turn offline download for the list on or off, update per-song
 * download state, load the list from the database or network, check for and pull a newer list
 * version, and fetch favouring users and the owner's info. Each case reads and overwrites the
 * fragment's fields directly and reports back through the fragment's UI messages and broadcasts.
 * Code 3 queues code 4 itself through postMessage when its conditions hold.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.protocol.PlayListVersionLoader;
import com.zaltatro.android.musiczone.protocol.PlaylistInfoUpdater;
import com.zaltatro.android.musiczone.protocol.ZoneCommentProtocol;
import com.zaltatro.android.musiczone.protocol.ZoneResult;
import com.zaltatro.framework.cloud.request.CloudVersionRequestor;
import com.zaltatro.framework.cloud.request.SetLmInfo;
import com.zaltatro.framework.cloud.request.SetLmVersionRange;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongContract;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.util.BatchOperations;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.OfflineRingStatEvent;
import com.zaltatro.framework.user.UserPrivateInfoFetcher;

import java.util.ArrayList;

/**
 * 用于控制页面数据更新的主要handler
 * 
 */
class MyCloudMusicHandler extends Handler {

	final MyCloudMusicListFragment fragment;

	public MyCloudMusicHandler(MyCloudMusicListFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The source tag is read once per message and passed to the statistics events and network
		// fetches.
		String pagesource = fragment.getFullSourceTag();
		switch (msg.what) {
		case 1:
			this.fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_download"));
			// A downloadStatus of 1 turns offline on: every song's status is reset to 0 and the
			// songs go to the DAO upload. Any other value turns it off: offline tasks stop, the
			// songs' download files are removed, and the playlist's rows get download status -1.
			if (fragment.downloadStatus == 1) {
				LogUtil.logInfo("开启列表离线");
				BackgroundServiceManager.addStatistic(new OfflineRingStatEvent(fragment.appContext2, true, pagesource));
				LogUtil.logDebug("zhangsan", "统计：打开离线，收藏列表");
				PlaylistSongStore.batchUpdateStatus(fragment.songs, 0);
				PlaylistDao.uploadSongs(fragment.songs);
			} else {
				BackgroundServiceManager.addStatistic(new OfflineRingStatEvent(fragment.appContext2, false, pagesource));
				LogUtil.logDebug("zhangsan", "统计：关闭离线，收藏列表");
				BackgroundServiceManager.stopOfflineTasks(fragment.songs, PlaylistDao.getQualitySetting(), fragment.playlistId);
				DownloadFileDao.decreaseCountOffForSongs(fragment.songs);
				DownloadFileDao.removeFilesForSongs(fragment.songs, -1);
				PlaylistSongStore.updateDownloadStatusByPlaylist(-1, fragment.playlistId, fragment.appContext2);

				LogUtil.logInfo("关闭列表离线");
			}
			break;
		case 2: {
			// The bundle carries the song hash under "hash" and its new status under "state"; the
			// song whose hash matches takes that status.
			String statusHash = msg.getData().getString("hash");
			int playStatus = msg.getData().getInt("state");

			PlaylistDao.updateStatus(fragment.playlistId, fragment.downloadStatus);

			// Counts the songs other than the matched one that are in status 1. Example: statuses
			// [1, 1, 1] with no hash match and state 1 become [1, 0, 0]; with state 2 they stay
			// unchanged.
			int downloadingSongOff = 0;

			for (int i = 0; i < fragment.songs.size(); i++) {
				KGSong tmpSong = fragment.songs.get(i);
				if (statusHash.equals(tmpSong.getHashValue())) {
					fragment.songs.get(i).setDownloadStatus(playStatus);

				} else if (tmpSong.getDownloadStatus() == 1) {
					// 除第一首外，其余状态为1的歌曲重置为0
					if (playStatus != 2 && downloadingSongOff > 0) {
						fragment.songs.get(i).setDownloadStatus(0);
					}
					downloadingSongOff++;
				}
			}

			fragment.postUiMessage(2);
			fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_download"));
			break;
		}
		case 3: {
			// A playlist id of 0 means the row is not known yet, so it is looked up by creator
			// user id and list id before the info is read.
			if (fragment.playlistId == 0) {
				fragment.playlistId = PlaylistDao.findIdByCreator(fragment.listUserId, fragment.listId);
			}
			// 更新fragment的数据
			fragment.playlistInfo = PlaylistDao.findById(fragment.playlistId);

			if (fragment.playlistInfo != null)
				fragment.downloadStatus = fragment.playlistInfo.getLyricType();

			ArrayList<KGSong> r = new ArrayList<KGSong>();
			boolean loadSuccess = false;
			// Because && binds tighter than ||, the database is used for source types 0 and 1, or
			// for any other type whose info has a bitrate type above zero. All other lists are
			// fetched over the network, and no network or a null result leaves loadSuccess false.
			if (fragment.sourceType == 0 || fragment.sourceType == 1 || fragment.playlistInfo != null
					&& fragment.playlistInfo.getBitrateType() > 0) {
				r = fragment.loadSongsFromDb(fragment.playlistId);
				loadSuccess = true;
			} else {
				if (CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {
					r = fragment.fetchSongs(fragment.listUserId, fragment.listId, pagesource);
					if (r != null) {
						loadSuccess = true;
					}
				}
			}

			if (loadSuccess) {
				// Playlist info is refreshed for every source type except 0, and for type 0 only
				// when no user id is set.
				if (fragment.sourceType != 0 || fragment.listUserId == 0) {
					fragment.updatePlaylistInfo();
				}
				// 更新数据
				fragment.resetList();
				// The new rows go to fragment.songs as a new list. Message 1 hands it to the
				// adapter on the main thread, so the list the adapter shows is not changed here.
				fragment.songs = r;

				// 更新视图
				fragment.postUiMessage(1);
				fragment.postUiMessage(4);
				if ((fragment.sourceType == 1 || fragment.sourceType == 0)
						&& fragment.listSource == 1
						&& CommonUtils.isNetworkAvailable(KugouApplication.getAppContext())) {
					// The version check in case 4 is queued only for source types 0 and 1 with list
					// source 1 when the network is up.
					fragment.postMessage(4);
				}
			}else{
				// On failure the list is still reset, and UI message 9 is posted.
				fragment.resetList();
				fragment.postUiMessage(9);
			}
			break;
		}
		case 4: {
			if (fragment.playlistInfo != null) {
				// A positive fetched version above the stored source id sets start, so a matching
				// entry forces an update even without a newer version code; otherwise the stored
				// source id is kept. Example: stored 3 and fetched 5 give start true and version
				// 5, while fetched 0 keeps 3.
				int version = 0;
				PlayListVersionLoader versionLoader = new PlayListVersionLoader();
				boolean start = false;
				version = versionLoader.fetchVersion(fragment.listId, fragment.listUserId);
				if (version > 0 && version > fragment.playlistInfo.getSourceId()) {
					start = true;
				} else {
					version = fragment.playlistInfo.getSourceId();
				}
				// 检测版本
				CloudVersionRequestor requestor = new CloudVersionRequestor(fragment.listUserId,
						String.valueOf(CommonUtils.getVersionCode(fragment.getBaseActivity())),
						CommonUtils.getDeviceId(fragment.getBaseActivity()));
				SetLmInfo result = requestor.execute();
				// Only a reply with cmd 144 and a non-null item list is read. Each item's min
				// value is compared with listId and its max value with versionCode. The first
				// match stores the code and both versions, posts UI 5 and sends two broadcasts,
				// and then the break ends the loop.
				if (result != null && result.getCmd() == 144 && result.getItems() != null) {
					for (Object item : result.getItems()) {
						SetLmVersionRange range = (SetLmVersionRange) item;
						int playlistId = range.getMinVersion();
						int versionCode = range.getMaxVersion();
						if (playlistId == fragment.listId && (versionCode > fragment.versionCode || start)) {
							fragment.versionCode = versionCode;
							PlaylistDao.updateVersions(fragment.playlistId, versionCode, version);
							fragment.postUiMessage(5);
							fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_playlist_audio"));
							fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_playlist_updateed"));
							break;
						}
					}
				}
			}

			break;
		}
		case 5: {
			// 拉取服务端最新列表
			ArrayList<KGSong> r = fragment.fetchSongs(fragment.listUserId, fragment.listId, pagesource);
			PlaylistInfoUpdater infoUpdater = new PlaylistInfoUpdater();
			SongInfo songInfo = infoUpdater.updatePlaylistInfo(PlayerBridge.getListSize(), fragment.cloudListId,
					fragment.versionCode);

			if (r != null && songInfo != null) {
				ContentValues[] p_values = PlaylistSongStore.buildValuesForPlaylist(r, fragment.playlistId);
				PlaylistSongStore.removeDownloadedSongs(fragment.playlistId);
				BatchOperations.bulkInsertInBatches(fragment.getBaseActivity(),
						PlaylistSongContract.BATCH_CONTENT_URI, p_values);
				// 更新进入数据库
				if (songInfo != null) {
					// The info fields are copied from the fetched record, and the sort order takes
					// the fragment's current version code.
					fragment.playlistInfo.setUrlTemplate(songInfo.buildImageUrl(-1));
					fragment.playlistInfo.setTag(songInfo.getTag());
					fragment.playlistInfo.setAuthor(songInfo.getAuthor());
					fragment.playlistInfo.setCoverUrl(songInfo.getCoverUrl());

					fragment.playlistInfo.setSongName(songInfo.getSongName());
					fragment.playlistInfo.setPageIndex(songInfo.getPageIndex());
					fragment.playlistInfo.setSourceId(songInfo.getSourceId());
					fragment.playlistInfo.setSortOrder(fragment.versionCode);
				}
				PlaylistDao.updatePlaylistRow(fragment.playlistInfo);

				fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.playlist_update_success"));
				LogUtil.logInfo("歌单更新完毕,总条数" + r.size());
				fragment.postUiMessage(10);
			} else {
				fragment.postUiMessage(11);
			}
			break;
		}
		case 6:
			// Favouring users are fetched only when both ids are nonzero, as page 1 with 6 entries
			// for the list source. A null or empty result keeps the old users and posts nothing.
			if (fragment.listUserId != 0 && fragment.listId != 0) {
				// 拉取网络数据
				ZoneCommentProtocol protocol = new ZoneCommentProtocol();
				ZoneResult zoneResult = protocol.fetchPage(fragment.listUserId, fragment.listId, 1, 6,
						fragment.listSource);
				// 如果列表是不为空的
				if (zoneResult != null && zoneResult.list != null && zoneResult.list.size() > 0) {
					fragment.favUsers = zoneResult.list;
					fragment.favUserCount = zoneResult.count;
					fragment.postUiMessage(7);
				}
			}
			break;
		case 7:
			UserPrivateInfoFetcher fetcher = new UserPrivateInfoFetcher();
			// listUserName is set from the result's getCity value; a null result is only logged.
			UserPrivateInfoResultInfo web_res = fetcher.fetchUserPrivateInfo(String.valueOf(fragment.listUserId));
			if (web_res != null) {
				fragment.listUserName = web_res.getCity();
				// 更新视图
				fragment.postUiMessage(8);
			} else {
				LogUtil.logError("test", "获取用户信息是空--listUserId===" + fragment.listUserId);
			}
			break;
		case 8:
			// Uses the same id lookup as code 3, then rereads the info. Type 0 lists with a user
			// id post UI 3; all others refresh the playlist info directly.
			if (fragment.playlistId == 0) {
				fragment.playlistId = PlaylistDao.findIdByCreator(fragment.listUserId, fragment.listId);
			}
			fragment.playlistInfo = PlaylistDao.findById(fragment.playlistId);
			if (fragment.sourceType == 0 && fragment.listUserId != 0) {
				fragment.postUiMessage(3);
			} else {
				fragment.updatePlaylistInfo();
			}
			break;
		default:
			break;
		}
	}

}

/*
 * Listens to progress and finish events for class-1 downloads and routes each by the numeric type
 * stored in the file's ext2 field and by its state or error code. Progress events decide when a
 * streamed file has buffered enough to play, cancel type 4 downloads partway, and on states 5, 2
 * and 4 update song stores, offline state, broadcasts and statistics through SongDownloadManager.
 * Finish events adjust counts, report failures and build a user tip. taskMap holds a per-key flag,
 * put on state 2 and on slow speed, then removed and reported when the task ends.
 */
package com.zaltatro.framework.service;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.CacheCleaner;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.entity.PlayErrorInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.download.P2PStatistics;
import com.zaltatro.framework.statistics.report.DownloadStatEvent;
import com.zaltatro.framework.statistics.tasks.PerformanceReporter;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.tv.android.R;

class DownloadEventHandler extends DownloadListenerStub {
	
	final SongDownloadManager owner;

	DownloadEventHandler(SongDownloadManager ob) {
		
		this.owner = ob;
	}
	
	@Override
	public void onDownloadStarted(DownloadFile dlFile, final int state) {
		if (dlFile.getClassId() != 1) {
			return;
		}
		String key = dlFile.getKey();
		// Invalid keys return here; the splits below read the first two dash-separated parts, and
		// types 5, 6 and 7 also read the third.
		if (!SongDownloadManager.isValidTaskKey(key)) {
			return;
		}
		// key format: hash-ext-...
		String hashKey = key.split("-")[0];
		String fmt = key.split("-")[1];
		long currentPos = dlFile.getHaveRead();
		long totalLen = dlFile.getFileSize();
		
		int duration = Integer.parseInt(dlFile.getDuration());
		int type = Integer.parseInt(dlFile.getExt2());
		int bitrate = Integer.parseInt(dlFile.getBitrate());
		String dlFilePath = dlFile.getFilePath();
		String dlFileName = dlFile.getFileName();
		
		// && binds tighter than ||, so types 1, 3 and 6 always enter, while type 7 enters only
		// when its key equals playingKey.
		if (type == 1 
				|| type == 3 
				|| type == 6
				|| type == 7 && owner.playingKey.equals(key)) {
			
			ServiceUtil.setDownloadedSize((int) currentPos);
			ServiceUtil.setTotalSize((int) totalLen);
			
			// Once filePlayStarted is set the buffering check is skipped; until then every
			// progress event recomputes it.
			if (!owner.filePlayStarted) {
		
				int bitspersample = SongDownloadManager.getBitsPerSample(fmt);

				boolean readyToPlay = false;
				// Playback is triggered when bytes read reach calcBytes for this duration and
				// format while the state is none of 4, 12 or 13, or at once on state 5 whatever
				// the byte count.
				if ((currentPos >= owner.calcBytes(duration, bitspersample)
						&& state != 4
						&& state != 13 && state != 12)
						|| state == 5) {
					readyToPlay = true;
				}

				if (readyToPlay) {
					if (state == 5) {
						ServiceUtil.setHasMp3Played(true);
					}
					LogUtil.logInfo("FFMpegMediaPlayer", "notifyToPlay : " + dlFilePath);
					// cacheFile's result decides whether the download duration is reported and the
					// completed play count increased.
					boolean notify = owner.cacheFile(dlFilePath);
					LogUtil.logInfo("FFMpegMediaPlayer", "notifyToPlay : " + notify);
					if (notify) {
						owner.reportDownloadDuration(dlFile);
						owner.statisticsConfig.addCompletedPlayCount();
					}
				}
			}
		} else if (type == 4) {
			// cached share reaches 25% to 99%
			int percent = totalLen > 0 ? (int) (currentPos * 100L / totalLen) : 0;
			// Example: 300 of 1000 bytes gives 30, inside the range, so the download and preload
			// are cancelled and preparingKey cleared; a zero totalLen yields 0 and avoids dividing
			// by zero.
			if (percent >= 25 && percent < 100) {
				BackgroundServiceManager.cancelDownload(key);
				BackgroundServiceManager.cancelPreload();
				owner.preparingKey = "";
			}
		}
		
		if (state == 5) {
			
			// owner.state is overwritten with the pending download count for every type here,
			// while states 2 and 4 do so only for types 2, 3 and 7.
			owner.state = BackgroundServiceManager.getPendingDownloadCount();
			
			// Net type 2 is stored for this hash and format on state 5, and 1 on state 2.
			LocalSongStore.updateNetTypeByHash(hashKey, fmt, 2);
			
			if (type == 2
					|| type == 3
					|| type == 7) {
				
				// A path returned by the scan replaces dlFilePath, which later feeds saveSongInfo
				// for type 7.
				String tmp = owner.scanDownloadedFile(dlFile, true);
				if (tmp != null) {
					dlFilePath = tmp;
				}
				
				owner.onDownloadCountChanged(false);
				owner.context.sendBroadcast(new Intent("com.zaltatro.android.action.download_list_refresh"));
				
				owner.reportStartStatistics();

				BackgroundServiceManager.addStatistic(new DownloadStatEvent(owner.context,
						DownloadStatEvent.fromDownload(dlFile, -1)));
				
				// The flag removed here was put on state 2 or when speed fell below the threshold;
				// if neither happened, remove returns null and null is passed on.
				Boolean isInBuffer = (Boolean) owner.taskMap.remove(dlFile.getKey());
				PerformanceReporter.report(owner.context, 1, 
									isInBuffer);
				
				if (type == 3) {
					String playingHash = ServiceUtil.getCurrentHashKey();
					if (!TextUtils.isEmpty(playingHash)
							&& playingHash.equals(hashKey)) {
						// Only when the song now playing has this hash does its track name become
						// the file path in the download directory.
						ServiceUtil.setCurrentTrackName(DirectoryPaths.DOWNLOAD_DIR
								+ dlFileName);
					}
				}
			}
			
			if (type == 1 
					|| type == 3
					|| type == 6) {
				
				ServiceUtil.setHasMp3Played(true);
				
				if (!ServiceUtil.isRepeatOn()) {
					BackgroundServiceManager.cancelPreload();
				}
				
				owner.reportNetPlayBuffer();
			}
			
			if ((type == 1 
					|| type == 6)
					&& !ServiceUtil.isRadioPlaying()
					&& AppSettings.getInstance().isAutoDownloadSong()) {
				
				boolean downloadShouldPlay = false;
				// Over Wi-Fi the scan always runs; otherwise a limit is parsed from
				// PlayerBridge.getDeviceName(), and the catch leaves it at 0 when the value is not
				// a number.
				if (!CommonUtils.isWifiConnected(KugouApplication.getAppContext())) {
					int downloadSize = 0;
					try {
						String ram_total = PlayerBridge.getDeviceName();
						downloadSize = Integer.parseInt(ram_total);
					} catch (Exception e) { }
					if (!(dlFile.getClassId() == 0 && CommonUtils
							.estimateFileSize(duration, fmt) > downloadSize)) {
						downloadShouldPlay = true;
					}
				} else {
					downloadShouldPlay = true;
				}

				if (downloadShouldPlay) {
					String tmp = owner.scanDownloadedFile(dlFile, false);
					if (tmp != null) {
						dlFilePath = tmp;
					}
				}
			}
			
			if (type == 6
					|| type == 5 
					|| type == 7) {

				// When the key's third dash-separated part is "0" or "1", true is passed to
				// saveSongInfo; any other value passes false.
				String localFileName = key.split("-")[2];

				// Math.ceil on duration / 1000f rounds up, so 185200 becomes 186 and 185000 stays
				// 185.
				PlaylistSongStore.saveSongInfo(hashKey, (("0"
						.equals(localFileName) || "1".equals(localFileName)) ? true
						: false), fmt, bitrate, totalLen,
						(int) Math.ceil(duration / 1000f), dlFilePath);

				owner.updateOfflineState(hashKey, state);
				
				owner.onPendingCountChanged(false);

				PlayRecordInfo r = new PlayRecordInfo();
				r.setStatus(0);
				r.setResult(1);
				r.setType(47);
				StatisticsHelper.start(new StatisticsUploadTask(owner.context, r));
			}

			// The average speed is reused as the connection type for the buffering and play
			// reports.
			int connType = dlFile.getStatistics().getAverageSpeed();
			owner.reportBufferingEvent(connType);
			
			owner.reportPlayEvent(connType, dlFile);
			
			// Downloads that carry P2P statistics report only those; without them the playback and
			// host reports run instead.
			P2PStatistics s = dlFile.getStatistics().getP2PStatistics();
			if (s == null) {
				owner.reportPlaybackEvent(connType);
				owner.reportHostStatistics(connType, dlFile.getUrl());
			} else {
				owner.reportP2PStatistics(s);
			}
			
			
			if (type == 1
					|| type == 4) {
				
				// After state 5 for types 1 and 4, the default cache directory is trimmed to the
				// size parsed from PlayerBridge.getDownloadPath(), and the radio cache directory
				// to 1.
				int size = Integer.parseInt(PlayerBridge.getDownloadPath());
				CacheCleaner.trimFiles(owner.context, DirectoryPaths.DEFAULT_CACHE_DIR, size);
				CacheCleaner.trimFiles(owner.context, DirectoryPaths.RADIO_CACHE_DIR, 1);
			}
		} else if (state == 2) {
			LocalSongStore.updateNetTypeByHash(hashKey, fmt, 1);
			owner.context.sendBroadcast(new Intent("com.zaltatro.android.action.download_list_refresh"));
			
			if (type == 2
					|| type == 3
					|| type == 7) {
				
				owner.state = BackgroundServiceManager.getPendingDownloadCount();
				
				// false marks the task as tracked; the speed check at the end may later overwrite
				// it with true.
				owner.taskMap.put(dlFile.getKey(), false);
			}
			
			// The file path is stored for every type on state 2, not only for the types above.
			LocalSongStore.updateFilePath(dlFilePath, hashKey, fmt);
			
			if (type == 6
					|| type == 5
					|| type == 7) {
				owner.updateOfflineState(hashKey, state);
			}
			
		} else if (state == 4) {
			
			if  (type == 2
					|| type == 3 
					|| type == 7) {
				
				owner.state = BackgroundServiceManager.getPendingDownloadCount();
				owner.statisticsConfig.clearPlaylist();
				owner.onDownloadCountChanged(false);
				owner.context.sendBroadcast(new Intent("com.zaltatro.android.action.download_list_refresh"));
				
				Boolean isInBuffer = (Boolean) owner.taskMap.remove(dlFile.getKey());
				PerformanceReporter.report(owner.context, 1, 
									isInBuffer);
			}
			
			if (type == 6
					|| type == 5
					|| type == 7) {
				owner.updateOfflineState(hashKey, state);
			}
		}
		
		
		// This block runs for every state, including those with no branch above, and passes kind 1
		// to updateDownloadProgress; onDownloadFinished passes kind 2.
		if (type == 2
				|| type == 3
				|| type == 7 ) {
			int mS = dlFile.getStatistics().getAverageSpeed();
			// A zero average speed leaves the flag as it is; a nonzero speed under the server's
			// low threshold marks the key true.
			if (mS != 0) {
				if (mS < ServerConfig.getInstance().getDownloadLowThreshold()) {
					owner.taskMap.put(dlFile.getKey(), true);
				}
			}
			
			BackgroundServiceManager.updateDownloadProgress(dlFile, state, 1);
		}
	}
	
	/**
	 * ServiceUtil.isPlaying is read once below, and that single value gates the failure statistics
	 * and the whole tip section.
	 */
	@Override
	public void onDownloadFinished(DownloadFile dlFile, int errorType) {

		if (dlFile.getClassId() != 1) {
			return;
		}
		int type = Integer.parseInt(dlFile.getExt2());
		
		// Type 4 finishing clears preparingKey, as the partial-cancel path in onDownloadStarted
		// does.
		if (type == 4) {
			owner.preparingKey = "";
		}

		LogUtil.logDebug("test", new StringBuilder().append("errorType=")
				.append(errorType).toString());

		boolean playing = ServiceUtil.isPlaying();
		if (type == 2
				|| type == 3
				|| type == 7) {

			// Failure statistics and task status are reported only for error codes 5, 6, 7, 11 and
			// 12 while playing; the count, broadcast, progress and taskMap cleanup below run for
			// every error code.
			if ((errorType == 11
					|| errorType == 12
					|| errorType == 5
					|| errorType == 6 || 
					errorType == 7) && playing) {
				owner.statisticsConfig.clearPlaylist();
				
				BackgroundServiceManager.addStatistic(new DownloadStatEvent(owner.context,
						DownloadStatEvent.fromDownload(dlFile, errorType)));
				owner.reportTaskStatus(errorType, dlFile);
			}

			owner.onDownloadCountChanged(false);
			owner.context.sendBroadcast(new Intent("com.zaltatro.android.action.download_list_refresh"));

			BackgroundServiceManager.updateDownloadProgress(dlFile, errorType, 2);
			
			Boolean isInBuffer = (Boolean) owner.taskMap.remove(dlFile.getKey());
			PerformanceReporter.report(owner.context, 1, 
								isInBuffer);
		}

		if (type == 5
				|| type == 6
				|| type == 7) {

			owner.onPendingCountChanged(false);

			String key = dlFile.getKey();
			String hashKey = key.split("-")[0];
			
			// Offline state is updated with -1 here, unlike the states 2, 4 and 5 passed from
			// onDownloadStarted.
			owner.updateOfflineState(hashKey, -1);
			
			// Record type 47 is sent with result 0 here, against result 1 on state 5 in
			// onDownloadStarted.
			PlayRecordInfo r = new PlayRecordInfo();
			r.setStatus(0);
			r.setResult(0);
			r.setType(47);
			StatisticsHelper.start(new StatisticsUploadTask(owner.context, r));
		}

		if (type != 4 && playing) {
			String name = dlFile.getFileName();
			// Example: "song.mp3" becomes "song"; a name without a dot, or an empty name, is used
			// as it is.
			if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") != -1) {
				name = name.substring(0, name.lastIndexOf("."));
			}
			String tips = owner.context.getString(R.string.download_error_tips, name);
			if (type == 1
					|| type == 3
					|| type == 6) {

				switch (errorType) {

				// Without a network the tip stays the generic network error. With a network it
				// names the missing resource, and either reports a play error while the player is not ready
				// or, for types 1, 3 and 6, calls BackgroundServiceManager.pause.
				case 5:
				case 6:
				case 7:
					tips = owner.context.getString(R.string.net_error_info);
					if (CommonUtils.isNetworkAvailable(owner.context)) {
						tips = owner.context.getString(R.string.no_find_resource, name);
						if (!ServiceUtil.isPlayerReady()) {
							PlayErrorInfo error = new PlayErrorInfo();
							int message = errorType == 7 ? R.string.info_play_failure_net_music_net_invalid
									: R.string.info_play_failure_net_music_no_exit;
							error.setMessage(owner.context.getString(message));
							error.setErrorType(PlayErrorInfo.ERROR_NO_RESOURCE);
							ServiceUtil.reportPlayError(error);
						} else if (type == 1
								|| type == 3
								|| type == 6) {
							BackgroundServiceManager.cancelPreload();
						}
					}
					break;

				case 12:
				case 13:
					// rememberPositionAndStop is called even when no network is available.
					tips = owner.context.getString(R.string.download_time_out);
					ServiceUtil.rememberPositionAndStop();
					if (CommonUtils.isNetworkAvailable(owner.context)) {
						// When the player is not ready, the timeout error is reported only if
						// isNetBufferedNotPrepared is true; when it is ready the error is always
						// reported and the preload cancelled.
						if (!ServiceUtil.isPlayerReady()) {
							if (ServiceUtil.isNetBufferedNotPrepared()) {
								PlayErrorInfo error = new PlayErrorInfo();
								error.setMessage(owner.context.getString(R.string.info_play_failure_net_music_download_timeout));
								error.setErrorType(PlayErrorInfo.TYPE_NET_DOWNLOAD_TIMEOUT);
								ServiceUtil.reportPlayError(error);
							}
						} else {
							PlayErrorInfo error = new PlayErrorInfo();
							error.setMessage(owner.context.getString(R.string.info_play_failure_net_music_download_timeout));
							error.setErrorType(PlayErrorInfo.TYPE_NET_DOWNLOAD_TIMEOUT);
							ServiceUtil.reportPlayError(error);

							if (type == 1
									|| type == 3
									|| type == 6) {
								BackgroundServiceManager.cancelPreload();
							}
						}
					}
					break;

				default:
					break;
				}
			}

			// Types 2 and 7 and any type outside 1 to 7 get the tip sent here; type 4 was already
			// excluded above.
			if (type != 5
					&& type != 6
					&& type != 1
					&& type != 3) {
				owner.sendErrorMessage(tips);
			}
		}
	}

}

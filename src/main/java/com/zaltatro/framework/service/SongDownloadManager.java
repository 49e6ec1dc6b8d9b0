/*
 * Coordinates song downloads and network playback through one process-wide instance. Tasks are
 * keyed by "hash-ext-quality" strings. Before handing a new or resumed task to
 * BackgroundServiceManager, it checks the database and the file system for an existing record, and
 * passes DownloadEventHandler as the callback. The entry points (playMusic, downloadSong,
 * startDownloadTask, addDownloadTask, retryDownloadFile, queuePreloadTask) share the playingKey
 * and preparingKey fields and the downloadingCount and pendingCount counters. The counters decide
 * whether a download starts at once or is queued, and which pending task starts when one ends.
 * Status changes pass through updateTaskStatus, user messages go out through a Handler,
 * scanDownloadedFile moves and registers finished files, and the remaining methods build
 * statistics reports.
 */
package com.zaltatro.framework.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.app.startup.StatisticsConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.download.DownloadNotification;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.service.handler.DownloadDatabaseAdapter;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.service.url.SongUrlFetcher;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.config.CollectReportTask;
import com.zaltatro.framework.statistics.config.DownloadIds;
import com.zaltatro.framework.statistics.config.ProcessIds;
import com.zaltatro.framework.statistics.config.ReportParams;
import com.zaltatro.framework.statistics.download.P2PStatistics;
import com.zaltatro.framework.statistics.report.DownloadStatEvent;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;
import com.zaltatro.framework.statistics.tasks.BufferTimeExTask;
import com.zaltatro.framework.statistics.tasks.DownMusicTask;
import com.zaltatro.framework.statistics.tasks.DownSpeedServerTask;
import com.zaltatro.framework.statistics.tasks.DownSpeedTask;
import com.zaltatro.framework.statistics.tasks.NonP2PDownSpeedTask;
import com.zaltatro.framework.statistics.tasks.P2pStatTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.framework.statistics.upload2.DownloadStatRequest;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only getInstance creates the object. The constructor casts the process controller to AppStartup,
 * so that cast throws ClassCastException if the controller is any other type.
 */
public class SongDownloadManager {
	private static SongDownloadManager instance;
	/**
	 * Guards creation of instance in getInstance. A zero-length byte array serves purely as a
	 * monitor object.
	 */
	private static byte[] INSTANCE_LOCK = new byte[0];
	/**
	 * Task key of the song being played from the network. An empty string means none. It is kept
	 * non-null because setPlayingKey and stopPlay synchronize on it, and synchronizing on null
	 * throws NullPointerException.
	 */
	String playingKey = "";
	/**
	 * Key of the task started by queuePreloadTask. cancelPendingPlay cancels that task and clears
	 * the key.
	 */
	String preparingKey;
	
	/**
	 * Holds the result of the last ServiceUtil.playFile call made by cacheFile. While it is true
	 * and the player is ready, cacheFile returns without playing the file again. playMusic clears
	 * it when the player is not ready, and stopPlay always clears it.
	 */
	boolean filePlayStarted;
	/**
	 * Extra bytes added to the buffer threshold in computeBufferSize. cacheFile raises it after
	 * each failed playFile, and playMusic resets it to 0.
	 */
	private int headerBytes;
	/**
	 * Number of running downloads, guarded by counterLock. hasActiveDownloads and isLastDownload
	 * read it to decide between starting and queueing, and between finishing and retrying in
	 * stopPlay.
	 */
	private int downloadingCount;
	/**
	 * Counter for the second kind of pending task, also guarded by counterLock. It is refilled
	 * from BackgroundServiceManager.startNextPendingTask with kind 5.
	 */
	private int pendingCount;
	Context context;
	/**
	 * Persistence adapter for download records. This code calls accept, hasRecord and isResumable
	 * on it.
	 */
	private DownloadDatabaseAdapter taskStore;
	/**
	 * Passed to BackgroundServiceManager each time a task is started here, so progress and
	 * completion events come back through it.
	 */
	DownloadEventHandler downloadCallback;	
	private SongUrlCache urlCache;
	StatisticsConfig statisticsConfig;
	
	/**
	 * Receives messages built by sendErrorMessage (what 2). stopPlay and cancelPlayTask remove
	 * pending what 1 messages before they cancel a download.
	 */
	private Handler handler = new DownloadMessageHandler(this);
	
	/**
	 * fileLock serializes cacheFile, so two callers cannot both call playFile for the same song at
	 * once.
	 */
	private byte[] fileLock = new byte[0];
	/**
	 * counterLock guards downloadingCount and pendingCount in the counter methods and in
	 * resumeWaitingTasks.
	 */
	private byte[] counterLock = new byte[0];
	
	/**
	 * startDownloadTask compares the values 1, 2 and 3 of these constants against task status
	 * strings, in the same way it uses the plain literals.
	 */
	private final int STATE_IDLE = 0;
	private final int STATE_QUEUED = 1;
	private final int STATE_DOWNLOADING = 2;
	private final int STATE_PAUSED = 3;
	private final int STATE_DONE = 4;	
	/**
	 * statusLock serializes updateTaskStatus. Because that method calls the counter methods while
	 * holding it, the lock order is statusLock, then counterLock.
	 */
	private byte[] statusLock = new byte[0];
	
	ConcurrentHashMap taskMap = new ConcurrentHashMap();
	
	int state = STATE_IDLE;
	private boolean playSuccessNotified = false;
	
	/**
	 * Runs once, inside the INSTANCE_LOCK block of getInstance.
	 */
	private SongDownloadManager() {
		context = KugouApplication.getAppContext();
		taskStore = new DownloadDatabaseAdapter(context);
		downloadCallback = new DownloadEventHandler(this);	
		urlCache = new SongUrlCache();
		statisticsConfig = ((AppStartup) KugouApplication.getProcessController()).getSettings();
	}
	
	/**
	 * Creates the instance lazily under INSTANCE_LOCK, so concurrent first calls still produce
	 * exactly one instance.
	 */
	public static SongDownloadManager getInstance() {
		synchronized (INSTANCE_LOCK) {
			if (instance == null) {
				instance = new SongDownloadManager();
			}
			return instance;
		}
	}
	
	/**
	 * 特殊的下载歌曲接口
	 * @param title
	 * @param hash
	 * @param ext	文件扩展名
	 * @param quality	文件音质
	 */
	public void downloadSong(String title, String hash, String ext, int quality) {
		// The three checks run in order: network, SD card, free space. The first one that fails
		// posts its message and returns before any URL is fetched.
		if (!CommonUtils.isNetworkAvailable(this.context)) {
			sendErrorMessage("未找到可用的网络连接");
			return;
		}

		if (!CommonUtils.isSdCardMounted()) {
			sendErrorMessage("您已经拨出SD卡，蓝鲸播放器暂时无法使用！");
			return;
		}

		if (!CommonUtils.hasEnoughSpace()) {
			sendErrorMessage("SD卡未插入或SD卡空间不足");
			return;
		}

		// An empty hash or extension returns silently, with no message.
		if ((TextUtils.isEmpty(hash)) || (TextUtils.isEmpty(ext))) {
			return;
		}

		// fallback true lets getSongUrl retry a QUALITY_NORMAL request at QUALITY_HIGH with
		// extension mp3. getInstance() returns this same singleton.
		NetSongUrlInfo urlInfo = getInstance().getSongUrl(hash, ext, quality, true);
		// Without an expire time, the URL info is used as a ready file. Its path is played if the
		// player is playing from the network, and its size becomes the total size. With an expire
		// time, a class 1 record with status "1" is built and handed to the callback as finished.
		if (!urlInfo.hasExpireTime()) {
			if (ServiceUtil.isNetPlaying()) {
				ServiceUtil.playFile(urlInfo.getFilePath());
			}
			ServiceUtil.setTotalSize(urlInfo.getFileSize());
		}
		else {
			DownloadFile downloadFile = new DownloadFile();
			downloadFile.setFileName(title);
			downloadFile.setClassId(1);
			downloadFile.setStatus(String.valueOf(1));
			// The bitrate rule is shared by every task builder here: "m4a" in any letter case
			// gives 33000, and any other extension gives 192000. For example, "MP3" gives 192000.
			int bitRate = "m4a".equalsIgnoreCase(ext) ? 33000 : 192000;
			downloadFile.setBitrate(String.valueOf(bitRate));
			downloadFile.setExtraInfo(urlInfo.getExtra());
			KGSong currentSong = ServiceUtil.getCurrentSong();
			// The player may have no current song (the alarm plays its own songs); then no source
			// is copied.
			downloadFile.setSource(currentSong == null ? null : currentSong.getSource());
			downloadFile.setKey(urlInfo.getKey());
			this.downloadCallback.onDownloadFinished(downloadFile, urlInfo.getExpireTime());
		}
	}
	
	/**
	 * Starts network playback of one song. It sets playingKey, then either reuses an existing task
	 * found by hash or replaces the pending play task with new parameters. After that come the
	 * network, SD card and space checks, a possible seek into a partly cached file, and then
	 * either a fresh download or a status change on the existing task.
	 */
	public void playMusic(String title, String hash, String ext, String extra, int quality, int source) {
		ParamsWrapper info = null;
		
		// When the player is ready, the previous filePlayStarted value is kept, so cacheFile can
		// still refuse to restart the file.
		if (!ServiceUtil.isPlayerReady()) {
			this.filePlayStarted = false;
		}
		
		String songKey = buildTaskKey(hash, ext, quality);
		// With headerBytes at 0, the threshold in checkCachedFile is rate * 10 / 8 alone.
		this.headerBytes = 0;
		LogUtil.logInfo("FFMpegMediaPlayer", "playMusic = " + songKey + extra);
		// playingKey is set before any check, so hasPendingPlay is already true even if a check
		// below returns. From then on, startDownloadTask queues downloads instead of starting
		// them.
		setPlayingKey(songKey);
		// A non-empty result is the key of a task that already exists for this hash. It replaces
		// songKey, so the cache check and the status changes below act on that task.
		String filePath = BackgroundServiceManager.findTaskKeyByHash(hash);
		if (!TextUtils.isEmpty(filePath)) {
			setPlayingKey(filePath);			
			songKey = filePath;
		}
		else {
			// Builds the play task: name is the task key, path is "title.ext", length is 1, flag
			// is the quality and code is the source. The other builders use length 2, 4 and 5, and
			// a merged task gets 7.
			String fileName = new StringBuilder(String.valueOf(title)).append(".").append(ext).toString();
			info = new ParamsWrapper();
			info.setName(buildTaskKey(hash, ext, quality));
			info.setType(1);
			info.setUrl("");
			info.setToken(extra);
			info.setPath(fileName);
			info.setTimestamp(0L);
			int bitRate = "m4a".equalsIgnoreCase(ext) ? 33000 : 192000;
			info.setIndex(bitRate);
			info.setFlag(quality);
			info.setLength(1);
			info.setCode(source);
			KGSong song = ServiceUtil.getCurrentSong();
			info.setBody(song == null ? null : song.getSource());
			HashMap params = info.getParams();
			params.put("extName", ext);
			// Runs before the checks below, so the pending task is replaced even when a check then
			// returns.
			BackgroundServiceManager.replacePendingTask(info);
		}

		// The same three checks as downloadSong, but with messages from string resources.
		if (!CommonUtils.isNetworkAvailable(this.context)) {
			sendErrorMessage(this.context.getString(R.string.no_network));
			return;
		}

		if (!CommonUtils.isSdCardMounted()) {
			sendErrorMessage(this.context.getString(R.string.no_sdcard));
			return;
		}

		if (!CommonUtils.hasEnoughSpace()) {
			sendErrorMessage(this.context.getString(R.string.no_enough_space));
			return;
		}

		if ((TextUtils.isEmpty(hash)) || (TextUtils.isEmpty(ext))) {
			return;
		}

		// May seek into and start playing a partly downloaded file before the download itself is
		// (re)started.
		checkCachedFile(songKey);

		// An empty filePath means the else branch above built info, so info is non-null here. The
		// current play download is stopped before the new one starts.
		if (TextUtils.isEmpty(filePath)) {
			BackgroundServiceManager.stopPlayDownload();
			BackgroundServiceManager.startDownload(info, this.downloadCallback);
		}
		else {
			// For an existing class 1 task, status "2" becomes 3 (the preload is cancelled and the
			// list is refreshed), and status "5" becomes 6. Action 0 leaves both counters alone,
			// and other statuses are not touched.
			DownloadFile downloadFile = BackgroundServiceManager.getDownloadFile(songKey);
			if ((downloadFile != null) && (downloadFile.getClassId() == 1)) {
				if (String.valueOf(2).equalsIgnoreCase(downloadFile.getStatus())) {
					BackgroundServiceManager.cancelPreload();
					updateTaskStatus(downloadFile, 3, 0);
					this.context.sendBroadcast(new Intent("com.zaltatro.android.action.download_list_refresh"));
				}
				else if (String.valueOf(5).equalsIgnoreCase(downloadFile.getStatus())) {
					updateTaskStatus(downloadFile, 6, 0);
				}
			}
		}
	}
	
	/**
	 * Joins the parts with "-" and lowercases the whole string. For example, ("ABC", "MP3", 2)
	 * gives "abc-mp3-2", and a null hash becomes "null". Keys compared against these must be
	 * lowercase too.
	 */
	public static String buildTaskKey(String hash, String ext, int quality) {
		return new StringBuilder(String.valueOf(hash)).append("-").append(ext).append("-").append(quality).toString().toLowerCase();
	}
	
	/**
	 * Requires exactly three parts. "abc-mp3-2" passes, "abc-mp3" fails, and a hash containing "-"
	 * gives more than three parts and fails. Because split drops trailing empty strings, "a-b-"
	 * gives two parts and fails.
	 */
	public static boolean isValidTaskKey(String taskKey) {
		return (!TextUtils.isEmpty(taskKey)) && (taskKey.contains("-")) && (taskKey.split("-").length == 3);
	}
	
	/**
	 * Returns true once the loop ends for a non-empty array, even if single adds returned false.
	 * An exception returns false, but the songs already added stay added.
	 */
	public synchronized boolean saveSongs(KGSong[] songs, String sourcePath) {
		boolean result = false;
	    try {
	    	if ((songs != null) && (songs.length > 0)) {
	    		KGSong song = null;
	    		// One quality level from PlaylistDao applies to every song. The path from
	    		// buildSongKey is passed as the source argument.
	    		SongQuality level = PlaylistDao.getQualityLevel();
	    		
	    		for (int i = 0; i < songs.length; ++i) {
	    	    	song = songs[i];
	    	    	addDownloadTask(song, buildSongKey(song, level, sourcePath), level, 1, false);
	    		}
	    		
	    		result = true;
	    	}		
	    } 
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
	    return result;
	}
	
	/**
	 * Maps the download status to a playlist state: 5 gives 2, 2 gives 1, and any other status
	 * gives 0. The initial value 2 is always overwritten. The state goes to the database and to a
	 * broadcast with the extras "state" and "hashvalue".
	 */
	void updateOfflineState(String hash, int status) {
		int state = 2;
		
		if (status == 5) {
			state = 2;
		} 
		else if (status == 2) {
			state = 1;
		} 
		else {
			state = 0;
		}
		
		PlaylistSongStore.updateStatusByHash(state, hash, this.context);
		
		Intent intent = new Intent("com.zaltatro.android.action.offline_list_refresh");
		intent.putExtra("state", state);
		intent.putExtra("hashvalue", hash);
		this.context.sendBroadcast(intent);
	}
	
	/**
	 * Adds one song to the offline set. A type 0 song whose file exists only gets download status
	 * -1. Otherwise an already local file is marked 7, an existing class 1 record has its status
	 * remapped, and a new or merged task is queued. Returns true only when the three checks pass.
	 */
	public synchronized boolean addDownloadTask(KGSong song, String source, SongQuality songQuality, int loglevel, boolean prompt) {
		boolean result = false;
    	if ((song.getType() == 0) && (new File(song.getFilePath()).exists())) {
    		PlaylistSongStore.updateDownloadStatusByHash(-1, song.getHashValue(), this.context);
    	}
    	else {		
    		DownloadFile localDownloadFile = null;
    		
    		song = song.copy();
    		String book = song.getDisplayName();
    		String hash = song.getHashValue();
    		String ext = null;
    		// Only low and normal quality give m4a. Every other quality, QUALITY_SUPER included,
    		// gives mp3 in this method.
    		if ((songQuality == SongQuality.QUALITY_LOW) || (songQuality == SongQuality.QUALITY_NORMAL)) {
    			ext = "m4a";
    		}
    		else {
    			ext = "mp3";
    		}
    		
    		int quality = songQuality.getValue();
    		// ext is always set by now, so only an empty hash skips all the work, and the method
    		// returns false.
    		if ((!TextUtils.isEmpty(hash)) && (!TextUtils.isEmpty(ext))) {		
    			String taskKey = buildTaskKey(hash, ext, quality);		
    			// Looks the song up in the local store by hash and extension. If it is found, ext2
    			// becomes 7 and the offline state becomes 2 (from status 5), and the method
    			// returns false.
    			if (isFileDownloaded(hash, ext)) {
    				DownloadFileDao.updateExt2(taskKey, 7);
    				taskStore.hasRecord(taskKey);
    				updateOfflineState(hash, 5);
    			}
    			else {
    				String fileName = new StringBuilder(String.valueOf(book)).append(".").append(ext).toString();
    				localDownloadFile = DownloadFileDao.findFileByKeyPrefix(taskKey);
    				
    				String status;
    				if ((localDownloadFile != null) && (localDownloadFile.getClassId() == 1)) {					
    					// With state 5 and an existing file, the status is remapped: "2" or "3"
    					// gives "7", "1" gives "6", "4" gives "5", null gives "5", and anything
    					// else is kept. The record is saved, reported and the method returns
    					// false. If the file is missing, execution falls through to the checks
    					// with the status unchanged.
    					if (localDownloadFile.getState() == 5) {
    						String path = localDownloadFile.getFilePath();
    						File file = new File(path);
    						if (file.exists()) {
    							status = localDownloadFile.getStatus();
    							if (status != null) {
    								if ((String.valueOf(2).equals(localDownloadFile.getStatus())) || (String.valueOf(3).equals(localDownloadFile.getStatus()))) {
    									status = String.valueOf(7);
    								}
    								else if (String.valueOf(1).equals(localDownloadFile.getStatus())) {
    									status = String.valueOf(6);
    								}
    								else if (String.valueOf(4).equals(localDownloadFile.getStatus())) {
    									status = String.valueOf(5);
    								}
    							} else {
    								status = String.valueOf(5);
    							}

    							localDownloadFile.setStatus(status);
    							DownloadFileDao.updateFile(localDownloadFile);
    							taskStore.hasRecord(localDownloadFile.getKey());
    							updateOfflineState(hash, 5);
    							BackgroundServiceManager.addStatistic(new DownloadStatEvent(this.context, DownloadStatEvent.fromDownload(localDownloadFile, -1))); 
    							return false;
    						}
    					} else {
    						// The same status remap is applied to records in any other state. Then
    						// the record's key replaces taskKey, and hash, ext and quality are
    						// split from it. For example, "abc-m4a-1" gives "abc", "m4a" and 1. A
    						// key with no "-" throws ArrayIndexOutOfBoundsException.
    						status = localDownloadFile.getStatus();
    						if (status != null) {
    							if ((String.valueOf(2).equals(localDownloadFile.getStatus())) || (String.valueOf(3).equals(localDownloadFile.getStatus()))) {
    								status = String.valueOf(7);
    							}
    							else if (String.valueOf(1).equals(localDownloadFile.getStatus())) {
    								status = String.valueOf(6);
    							}
    							else if (String.valueOf(4).equals(localDownloadFile.getStatus())) {
    								status = String.valueOf(5);
    							}
    						} else {
    							status = String.valueOf(5);
    						}

    						localDownloadFile.setStatus(status);
    						DownloadFileDao.updateFile(localDownloadFile);
    						taskStore.hasRecord(localDownloadFile.getKey());
    						taskKey = localDownloadFile.getKey();
    						hash = taskKey.split("-")[0];
    						ext = taskKey.split("-")[1];
    						if (taskKey.split("-").length == 3) {
    							quality = Integer.parseInt(taskKey.split("-")[2]);
    						}
    					}
    				}

    				// A failed check posts a message but does not return. result stays false and
    				// the method ends.
    				if (!CommonUtils.isNetworkAvailable(this.context)) {
    					sendErrorMessage(this.context.getString(R.string.no_network));
    				}
    				else if (!CommonUtils.isSdCardMounted()) {
    					sendErrorMessage(this.context.getString(R.string.no_sdcard));
    				}
    				else if (!CommonUtils.hasEnoughSpace()) {
    					sendErrorMessage(this.context.getString(R.string.no_enough_space));
    				}
    				else {
    					// Builds a length 5 task. The token is the path from buildSongKey, and the
    					// song and its duration travel in the parameters.
    					if (!BackgroundServiceManager.isTaskStarted(taskKey)) {
    						ParamsWrapper info = new ParamsWrapper();
    						info.setName(taskKey);
    						info.setType(1);
    						info.setUrl("");
    						info.setToken(source);
    						info.setPath(fileName);
    						info.setTimestamp(0L);
    						int bitRate = "m4a".equalsIgnoreCase(ext) ? 33000 : 192000;
    						info.setIndex(bitRate);
    						info.setLength(5);
    						info.setFlag(quality);
    						info.setBody(song.getSource());
    						HashMap params = info.getParams();
    						params.put("extName", ext);
    						if (song != null) {
    							info.setStartTime(song.getDuration());
    							params.put("song", song);
    						}
    						// Stores the chosen extension and quality against the song id before
    						// the task is queued.
    						LocalSongStore.updateExtAndQuality(song.getId(), ext, quality);
    						ParamsWrapper entity;
    						// Any pending task with this key is removed first. A pending type 1
    						// task with length 2 is kept, set to length 7 and gets ext2 7 plus a
    						// count increment. Another pending type 1 task adds a count increment
    						// but is replaced by info. A missing or non-type-1 task is simply
    						// replaced by info.
    						if (BackgroundServiceManager.isTaskPending(taskKey)) {
    							entity = BackgroundServiceManager.getSongInfo(taskKey);
    							BackgroundServiceManager.removeDownloadTask(taskKey);
    							if ((entity != null) && (entity.getType() == 1)) {
    								if (2 == entity.getLength()) {
    									entity.setLength(7);
    									DownloadFileDao.updateExt2(taskKey, 7);
    									DownloadFileDao.increaseCountOff(taskKey);
    								}
    								else {
    									DownloadFileDao.increaseCountOff(taskKey);
    									entity = info;
    								}
    						    }
    							else {
    								entity = info;
    							}
        					}
    						else {
        						entity = info;
        					}
    						
    						// When queueDownload returns false, the record's count is increased
    						// here instead.
    						boolean partial = BackgroundServiceManager.queueDownload(entity);
    						if (!partial) {
    							DownloadFileDao.increaseCountOff(taskKey);
    						}
    					} else {
    						// For a task that is already started, "1" becomes 6, "4" becomes 5,
    						// and "2" or "3" becomes 7, each with action 3 (pending count +1) and
    						// offline state 2. Any other status, null included, only sets offline
    						// state 2 and increases the count.
    						localDownloadFile = BackgroundServiceManager.getDownloadFile(taskKey);
    						if ((localDownloadFile != null) && (localDownloadFile.getClassId() == 1)) {
    							status = localDownloadFile.getStatus();
    							if (String.valueOf(1).equalsIgnoreCase(status)) {
    								updateTaskStatus(localDownloadFile, 6, 3);
    								updateOfflineState(hash, 2);
    								taskStore.hasRecord(taskKey);
    							} 
    							else if ((!String.valueOf(2).equalsIgnoreCase(status))
    									&& (!String.valueOf(3).equalsIgnoreCase(status))) {
    								if (String.valueOf(4).equalsIgnoreCase(status)) {
    									updateTaskStatus(localDownloadFile, 5, 3);
    									updateOfflineState(hash, 2);
    									taskStore.hasRecord(taskKey);
    								}
    								else {
    									updateOfflineState(hash, 2);
    									DownloadFileDao.increaseCountOff(taskKey);
    								}
    							} else {
    								updateTaskStatus(localDownloadFile, 7, 3);
    								updateOfflineState(hash, 2);
    								taskStore.hasRecord(taskKey);
    							}
    						}
    					}

    					result = true;
    				}
    			}
    		}
    	}
    	
    	return result;
	}
	
	/**
	 * Starts or queues a user download at one quality. Returns false for an empty hash or
	 * extension, for a song already stored locally, for a record whose finished file was just
	 * re-registered, and for a failed check. Returns true otherwise, even when an already started
	 * task only had its status changed.
	 */
	public synchronized boolean startDownloadTask(KGSong song, String source, SongQuality songQuality, int loglevel, boolean prompt, String ext) {
		boolean result = false;
		DownloadFile localDownloadFile = null;
		
		KGSong songCopy = song.copy();
		String book = songCopy.getDisplayName();
		String hash = null;
		// The hash depends on the quality: super uses the SQ hash, highest uses the 320 hash, and
		// any other quality uses the plain hash value.
		if (songQuality == SongQuality.QUALITY_SUPER) {
			hash = songCopy.getSqHash();
		} else if (songQuality == SongQuality.QUALITY_HIGHEST) {
			hash = songCopy.getHash320();
		} else {
			hash = songCopy.getHashValue();
		}
		
		// retryDownloadFile passes the extension from the old key. Only a null extension is
		// derived here: low or normal gives m4a, super gives flac, and any other quality gives
		// mp3.
		if (ext == null) {
			if ((songQuality == SongQuality.QUALITY_LOW) || (songQuality == SongQuality.QUALITY_NORMAL)) {
				ext = "m4a";
			} else if (songQuality == SongQuality.QUALITY_SUPER) {
				ext = "flac";
			} else {
				ext = "mp3";
			} 
		}
		
		int quality = songQuality.getValue();
		if ((TextUtils.isEmpty(hash)) || (TextUtils.isEmpty(ext))) {
			return result;
		}
		
		String taskKey = buildTaskKey(hash, ext, quality);
		if (isFileDownloaded(hash, ext)) {
			sendErrorMessage(this.context.getString(R.string.download_exist, book));
			result = false;
			return result;
		}
		else {
			localDownloadFile = DownloadFileDao.findFileByKey(taskKey);
			if (localDownloadFile != null) {
				// For super quality, the record's own key and extension replace the ones built
				// above.
				if (songQuality == SongQuality.QUALITY_SUPER) {
					taskKey = localDownloadFile.getKey();
					ext = taskKey.split("-")[1];
				}

				// A class 1, state 5 record whose file exists is completed here. "5" or "6"
				// becomes "7" with count +1. "1" (STATE_QUEUED) becomes "3" (STATE_PAUSED) with
				// count 1. "4" becomes "2" with count 1. null becomes "2" with count 1. The record
				// is saved, scanned and reported, and the method returns false.
				if ((localDownloadFile.getClassId() == 1) && (localDownloadFile.getState() == 5)) {
					String path = localDownloadFile.getFilePath();
					File file = new File(path);
					if (file.exists()) {
						String status = localDownloadFile.getStatus();
						if (status != null) {
							if ((String.valueOf(5).equals(localDownloadFile.getStatus())) || (String.valueOf(6).equals(localDownloadFile.getStatus()))) {
								status = String.valueOf(7);
								localDownloadFile.setDownloadCount(localDownloadFile.getDownloadCount() + 1);
							} else if (String.valueOf(STATE_QUEUED).equals(localDownloadFile.getStatus())) {
								status = String.valueOf(STATE_PAUSED);
								localDownloadFile.setDownloadCount(1);
							} else if (String.valueOf(4).equals(localDownloadFile.getStatus())) {
								status = String.valueOf(STATE_DOWNLOADING);
								localDownloadFile.setDownloadCount(1);
							}
						} else {
							status = String.valueOf(STATE_DOWNLOADING);
							localDownloadFile.setDownloadCount(1);
						}

						localDownloadFile.setStatus(status);
						this.taskStore.accept(localDownloadFile);
						scanDownloadedFile(localDownloadFile, true);
						StatisticsHelper.start(new DownloadStatRequest(KugouApplication.getAppContext(), song));
						Intent intent = new Intent("com.zaltatro.android.action.download_list_refresh");
						this.context.sendBroadcast(intent);
						BackgroundServiceManager.addStatistic(new DownloadStatEvent(this.context, DownloadStatEvent.fromDownload(localDownloadFile, -1))); 
						return false;
					}
				}
			}

			if (!CommonUtils.isNetworkAvailable(this.context)) {
				sendErrorMessage(this.context.getString(R.string.no_network));
				return false;
			}
			else if (!CommonUtils.isSdCardMounted()) {
				sendErrorMessage(this.context.getString(R.string.no_sdcard));
				return false;
			}
			else if (!CommonUtils.hasEnoughSpace()) {
				sendErrorMessage(this.context.getString(R.string.no_enough_space));
				return false;
			}
			
			// Chooses a label for the message. Low, high and highest each have their own label,
			// and any other level, QUALITY_NORMAL included, gets the last one.
			String qname = null;
			if (songQuality == SongQuality.QUALITY_LOW) {
				qname = "流畅音质";
			} 
			else if (songQuality == SongQuality.QUALITY_HIGH) {
				qname = "标准音质";
			} 
			else if (songQuality == SongQuality.QUALITY_HIGHEST) {
				qname = "高品音质";
			} 
			else {
				qname = "无损音质";
			}
			
			String status;
			// Builds a new length 2 task. Its code is the song's status, and the copied song goes
			// into the parameters.
			if (!BackgroundServiceManager.isTaskStarted(taskKey)) {
				String fileName = new StringBuilder(String.valueOf(book)).append(".").append(ext).toString();
				ParamsWrapper info = new ParamsWrapper();
				info.setName(taskKey);
				info.setType(1);
				info.setUrl("");
				info.setToken(source);
				info.setPath(fileName);
				info.setTimestamp(0L);
				int bitRate = "m4a".equalsIgnoreCase(ext) ? 33000 : 192000;
				info.setIndex(bitRate);
				info.setLength(2);
				info.setFlag(songQuality.getValue());
				info.setBody(song.getSource());
				info.setCode(song.getStatus());
				HashMap params = info.getParams();
				params.put("extName", ext);
				if (songCopy != null) {
					info.setStartTime(songCopy.getDuration());
					params.put("song", songCopy);
				}
				
				ParamsWrapper cachedInfo;
				// Any pending task with this key is removed. Only a type 1 task with length 5
				// survives, promoted to length 7 with ext2 7 and a count increment. Otherwise the
				// new info is used.
				if (BackgroundServiceManager.isTaskPending(taskKey)) {
					cachedInfo = BackgroundServiceManager.getSongInfo(taskKey);
					BackgroundServiceManager.removeDownloadTask(taskKey);
					if ((cachedInfo != null) && (cachedInfo.getType() == 1) && (5 == cachedInfo.getLength())) {
						cachedInfo.setLength(7);
						DownloadFileDao.updateExt2(taskKey, 7);
						DownloadFileDao.increaseCountOff(taskKey);
					} else {
						cachedInfo = info;
					}
				} else {
					cachedInfo = info;
				}
				
				// While a play key is set or any download is running, the task is queued rather
				// than started. For example, with downloadingCount 1 the call only queues.
				if ((hasPendingPlay()) || (hasActiveDownloads())) {
					BackgroundServiceManager.queueDownload(cachedInfo);
					if (prompt) {
						sendErrorMessage(this.context.getString(R.string.download_add_toast, book, qname));
					}
				}
				else {
					// Counters and the start message change only when startDownload reports
					// success. A merged length 7 task raises both downloadingCount and
					// pendingCount.
					if (BackgroundServiceManager.startDownload(cachedInfo, this.downloadCallback)) {
						onDownloadCountChanged(true);
						if (cachedInfo.getLength() == 7) {
							onPendingCountChanged(true);
						}
						
						if (prompt) {
							sendErrorMessage(this.context.getString(R.string.download_start_toast, book, qname));
						}
					}
				}
			} else {
				// For a task that is already started, "1" becomes 3 and "4" becomes 2, both with
				// action 1, which adds a running download and updates the notification. "5" or "6"
				// becomes 7 with the download count +1. "2", "3" or "7" only post a message, and a
				// null status changes nothing.
				localDownloadFile = BackgroundServiceManager.getDownloadFile(taskKey);
				if ((localDownloadFile != null) && (localDownloadFile.getClassId() == 1)) {
					status = localDownloadFile.getStatus();
					if (String.valueOf(1).equalsIgnoreCase(status)) {
						updateTaskStatus(localDownloadFile, STATE_PAUSED, 1);
						if (prompt) {
							sendErrorMessage(this.context.getString(R.string.download_start_toast, book, qname));
						}
					} 
					else if ((!String.valueOf(2).equalsIgnoreCase(status))
							&& (!String.valueOf(3).equalsIgnoreCase(status))
							&& (!String.valueOf(7).equalsIgnoreCase(status))) {
						if (String.valueOf(4).equalsIgnoreCase(status)) {
							updateTaskStatus(localDownloadFile, STATE_DOWNLOADING, 1);
							if (prompt) {
								sendErrorMessage(this.context.getString(R.string.download_start_toast, book, qname));
							} 
						} else if ((String.valueOf(5).equalsIgnoreCase(status))
								|| (String.valueOf(6).equalsIgnoreCase(status))) {
							localDownloadFile.setDownloadCount(localDownloadFile.getDownloadCount() + 1);							
							updateTaskStatus(localDownloadFile, 7, 1);
							if (prompt) {
								sendErrorMessage(this.context.getString(R.string.download_start_toast, book, qname));
							} 
						}
					} 
					else {
						if (prompt) {
							sendErrorMessage(this.context.getString(R.string.download_status_ing, book, qname));
						}
					}
				}
			}

			// Every path that reaches here refreshes the list and returns true, even if
			// startDownload returned false.
			Intent intent = new Intent("com.zaltatro.android.action.download_list_refresh");
			this.context.sendBroadcast(intent);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Only type 1 songs are downloaded. Super falls back to highest when the SQ hash is empty, and
	 * highest falls back to high when the 320 hash is empty. For example, super with both hashes
	 * empty uses high. Returns true for any non-empty array.
	 */
	public synchronized boolean addDownloadTasks(KGSong[] songs, String source, SongQuality songQuality) {
    	boolean result = false;
    	if ((songs != null) && (songs.length > 0)) {
    		this.context.sendBroadcast(new Intent("com.zaltatro.android.netsong_read_to_add"));
    		SongQuality reference = null;
    		int count = 0;
			for (int i = 0; i < songs.length; ++i) {
				KGSong song = songs[i];
				if (song.getType() == 1) {
					reference = songQuality;
					if ((songQuality == SongQuality.QUALITY_SUPER) && (TextUtils.isEmpty(song.getSqHash()))) {
						reference = SongQuality.QUALITY_HIGHEST;
					}
					
					if ((reference == SongQuality.QUALITY_HIGHEST) && (TextUtils.isEmpty(song.getHash320()))) {
						reference = SongQuality.QUALITY_HIGH;
					}
					// prompt is false, so the single summary message below replaces the per-song
					// messages. count counts only the calls that returned true.
					if (startDownloadTask(song, buildSongKey(song, reference, source), reference, 1, false, null)) {
						++count;
					}
				}
			}
			
			if (count == 0) {
				sendErrorMessage(this.context.getString(R.string.download_all_exist));
			} 
			else {
				sendErrorMessage(this.context.getString(R.string.download_mult_add_toast, String.valueOf(count)));
			}
			
			return true;
    	}

    	return result;
	}
	
	/**
	 * Rebuilds a song from a stored record and restarts it through startDownloadTask. The old file
	 * path is the source, autoRetry acts as the prompt flag, and the key's extension is kept. A
	 * record with an invalid key is ignored.
	 */
	public synchronized void retryDownloadFile(DownloadFile file, boolean autoRetry) {		
    	if (file != null) {
    		String taskKey = file.getKey();
    		if (!isValidTaskKey(taskKey)) {    			
    		} else {
    			String hash = taskKey.split("-")[0];
    			String ext = taskKey.split("-")[1];
    			String fileName = file.getFileName();
    			String path = file.getFilePath();
    			String duration = file.getDuration();
    			String quality = file.getQuality();
    			SongQuality level;
    			KGSong song = new KGSong("未知来源");
    			// Removes the extension, then splits on "-" into artist and track. For example, "A
    			// - B.mp3" gives artist "A" and track "B". A name without "-" stays the track
    			// name.
    			if (!TextUtils.isEmpty(fileName)) {
    				if (fileName.lastIndexOf(".") != -1) {
    					fileName = fileName.substring(0, fileName.lastIndexOf("."));
    				}
    				
    				song.setTrackName(fileName);
    				String[] pars = fileName.split("-");
    				if ((pars != null) && (pars.length >= 2)) {
    					song.setArtistName(pars[0].trim());
    					song.setTrackName(pars[1].trim());
    				}
    			}

    			song.setDisplayName(fileName);
    			song.setHashValue(hash);
    			song.setExtName(ext);
    			song.setDuration(TextUtils.isEmpty(duration) ? 0L : Long.parseLong(duration));
    			// Only the first character is checked, so a quality such as "1x" throws
    			// NumberFormatException. Highest and super copy the hash into the 320 or SQ field,
    			// so startDownloadTask picks the same hash again.
    			if (!TextUtils.isEmpty(quality) && Character.isDigit(quality.charAt(0))) {
    				int value = Integer.parseInt(quality);
					if (value == SongQuality.QUALITY_LOW.getValue()) {
						level = SongQuality.QUALITY_LOW;
					} 
					else if (value == SongQuality.QUALITY_HIGHEST.getValue()) {
						level = SongQuality.QUALITY_HIGHEST;
						song.setHash320(hash);
					} 
					else if (value == SongQuality.QUALITY_SUPER.getValue()) {
						level = SongQuality.QUALITY_SUPER;
						song.setSqHash(hash);
					} 
					else {
						level = SongQuality.QUALITY_HIGH;
					}
				} 
				else if ("m4a".equalsIgnoreCase(ext)) {
					level = SongQuality.QUALITY_LOW;
				} 
				else {
					level = SongQuality.QUALITY_HIGH;
				}

    			startDownloadTask(song, path, level, 2, autoRetry, ext);
    		}
    	}
	}
	
	/**
	 * songId serves as the hash and filename as the extension. For example, "m4a" gives index
	 * 33000 and a path of "title.m4a". Unlike the other builders, there is no free-space check.
	 */
	public void queuePreloadTask(String title, String songId, String filename, String token, int levelValue) {
		if ((CommonUtils.isNetworkAvailable(this.context))
				&& (CommonUtils.isSdCardMounted())
				&& (!TextUtils.isEmpty(songId))
				&& (!TextUtils.isEmpty(filename))) {
			ParamsWrapper info = null;
			String songKey = buildTaskKey(songId, filename, levelValue);
			// preparingKey is set even when the task is already started, so cancelPendingPlay can
			// still cancel it.
			preparingKey = songKey;
			boolean cached = BackgroundServiceManager.isTaskStarted(preparingKey);
			if (!cached) {
				String fileName = new StringBuilder(String.valueOf(title)).append(".").append(filename).toString();
				info = new ParamsWrapper();
				info.setName(buildTaskKey(songId, filename, levelValue));
				info.setType(1);
				info.setUrl("");
				info.setToken(token);
				info.setPath(fileName);
				info.setTimestamp(0L);
				int index = "m4a".equalsIgnoreCase(filename) ? 33000 : 192000;
				info.setIndex(index);
				info.setFlag(levelValue);
				info.setLength(4);

				HashMap params = info.getParams();
				params.put("extName", filename);
				BackgroundServiceManager.startDownload(info, this.downloadCallback);
			}
		}
	}
	
	/**
	 * A task in status 3 drops to 2 when it is the last download, and is retried otherwise. Status
	 * 6 drops to 5. Any other status is cancelled through cancelDownload. The playing key is then
	 * cleared.
	 */
	public void stopPlay() {
		DownloadFile downloadFile;
		LogUtil.logInfo("FFMpegMediaPlayer", "stopPlay notifyPlaySuccess = false");
		this.filePlayStarted = false;
		
		// With no playing key, only filePlayStarted is cleared.
		if (!TextUtils.isEmpty(this.playingKey)) {
			BackgroundServiceManager.cancelPlayDownload();			
			downloadFile = BackgroundServiceManager.getDownloadFile(this.playingKey);
			LogUtil.logInfo("FFMpegMediaPlayer", "stopPlay = " + this.playingKey + (downloadFile != null ? downloadFile.getFileName() : null));
			if (downloadFile != null) {
				if (String.valueOf(3).equals(downloadFile.getStatus())) {
					// The retry path cancels the download and then restarts it through
					// retryDownloadFile. playingKey is cleared only after this, so if
					// startDownloadTask reaches its start step, hasPendingPlay is still true and
					// the task is queued.
					if (isLastDownload()) {
						updateTaskStatus(downloadFile, 2, 0);
					}
					else {
						this.handler.removeMessages(1);
						BackgroundServiceManager.cancelDownload(this.playingKey);
						retryDownloadFile(downloadFile, false);
					}					
				}
				else if (String.valueOf(6).equals(downloadFile.getStatus())) {
					updateTaskStatus(downloadFile, 5, 0);
				}
				else {
					this.handler.removeMessages(1);
					BackgroundServiceManager.cancelDownload(this.playingKey);
				}
			}
			
			// The key is cleared last, after every lookup by it has finished.
			synchronized (this.playingKey) {
				this.playingKey = "";
			}
		}
	}
	
	public void cancelPendingPlay() {
		// Does nothing when no preload key is set.
		if (!TextUtils.isEmpty(preparingKey)) {
			BackgroundServiceManager.cancelDownload(preparingKey);
			preparingKey = "";
		}
	}

	/**
	 * Only class 1 tasks are affected. Status "2" drops the stored record and removes the task,
	 * and cancels it when the manager still holds it. Any other status is remapped by
	 * mapStatusCode with action 0, so the counters stay the same. For example, "3" gives 1 and "4"
	 * stays 4.
	 */
	public void pauseDownload(String taskKey) {
		DownloadFile downloadFile = BackgroundServiceManager.findDownloadFile(taskKey);
		if (downloadFile != null) {
			if (downloadFile.getClassId() == 1) {
				if (String.valueOf(2).equalsIgnoreCase(downloadFile.getStatus())) {
					this.taskStore.hasRecord(downloadFile.getKey());
					BackgroundServiceManager.cancelDownload(downloadFile.getKey());					
					BackgroundServiceManager.removeDownloadTask(downloadFile.getKey());
				}
				else {
					updateTaskStatus(downloadFile, mapStatusCode(downloadFile.getStatus()), 0);
				}
			}
		}
		else {
			downloadFile = DownloadFileDao.findFileByKey(taskKey);
			if ((downloadFile != null) && (downloadFile.getClassId() == 1)) {
				if (String.valueOf(2).equalsIgnoreCase(downloadFile.getStatus())) {
					this.taskStore.hasRecord(downloadFile.getKey());					
					BackgroundServiceManager.removeDownloadTask(downloadFile.getKey());
				}
				else {
					updateTaskStatus(downloadFile, mapStatusCode(downloadFile.getStatus()), 0);
				}
			}
		}
	}
	
	// Status 3 maps to 1 and 7 maps to 5; any other status is used as its number.
	private int mapStatusCode(String status) {
		int result;
		if (String.valueOf(3).equalsIgnoreCase(status)) {
			result = 1;
		} else if (String.valueOf(7).equalsIgnoreCase(status)) {
			result = 5;
		} else {		
			// A null or non-numeric status throws NumberFormatException.
			result = Integer.parseInt(status);
		}
		
		return result;
	}
	
	/**
	 * Returns the cached URL info when it is available. Otherwise it fetches one, possibly
	 * retrying a QUALITY_NORMAL request at QUALITY_HIGH with mp3. Returns null only for an empty
	 * hash. Cached results come back without the later adjustments.
	 */
	public NetSongUrlInfo getSongUrl(String hash, String ext, int quality, boolean fallback) {
		NetSongUrlInfo urlInfo = null;
		KGSong song = null;
		
		String key = buildTaskKey(hash, ext, quality);
		if ((!TextUtils.isEmpty(hash)) && (!TextUtils.isEmpty(key))) {
			key = key.toLowerCase();
			urlInfo = this.urlCache.getUrlInfo(key);
			if ((urlInfo != null) && (urlInfo.isAvailable())) {
				LogUtil.logDebug("cacheUrl", "已经缓存好：" + urlInfo.getFilePath());
			}
			else {				
				SongUrlFetcher fetcher = new SongUrlFetcher(hash, quality);
				urlInfo = fetcher.fetch();
				
				String resolvedExt = ext;
				// For example, with fallback true and quality QUALITY_NORMAL, a first result that
				// has an expire time is refetched at QUALITY_HIGH.getValue() with extension "mp3".
				if ((urlInfo.hasExpireTime()) && (fallback) && (quality == SongQuality.QUALITY_NORMAL.getValue())) {
					quality = SongQuality.QUALITY_HIGH.getValue();
					resolvedExt = "mp3";
					fetcher = new SongUrlFetcher(hash, quality);
					urlInfo = fetcher.fetch();					
				}
				
				boolean enable = CommonUtils.isDownloadAllowed();
				// On Wi-Fi with downloads allowed, the URL cache is cleared and a refresh is
				// scheduled if it already holds a song with this hash.
				if ((fallback) && (CommonUtils.isWifiConnected(this.context)) && (enable)) {
					song = new KGSong("未知来源");
					song.setHashValue(hash);
					boolean contained = this.urlCache.containsSong(song);
					if (contained) {
						this.urlCache.clearAndScheduleRefresh();
					}
				}
				
				// In a usable result, the URL field holds the hash. The backup field holds the
				// result's own backup for a flac request whose backup is not "flac", and the
				// resolved extension otherwise. The quality may be the raised one.
				if (!urlInfo.hasExpireTime()) {
					urlInfo.setUrl(hash);
					String backup = null;
					if (("flac".equalsIgnoreCase(ext)) && (urlInfo.getBackupUrl() != null)
							&& (!"flac".equalsIgnoreCase(urlInfo.getBackupUrl()))) {
						backup = urlInfo.getBackupUrl();						
					}
					else {
						backup = resolvedExt;
					}
					urlInfo.setBackupUrl(backup);
					urlInfo.setQuality(quality);
				}
			}
		}
		
		return urlInfo;
	}
	
	/**
	 * Cancels the play download only when the manager still has a file for playingKey. Unlike
	 * stopPlay, it leaves playingKey and the status alone.
	 */
	public void cancelPlayTask() {
		DownloadFile downloadFile;
		
		if (!TextUtils.isEmpty(this.playingKey)) {			
			downloadFile = BackgroundServiceManager.getDownloadFile(this.playingKey);
			if (downloadFile != null) {
				this.handler.removeMessages(1);
				BackgroundServiceManager.cancelDownload(this.playingKey);
			}
		}
	}
	
	/**
	 * Replays playingKey when its record exists and its state is not 5. The stored file path goes
	 * in as the extra token, and the class id goes in as the source.
	 */
	public void retryPlayMusic() {
		String taskKey = this.playingKey;
		
		LogUtil.logInfo("FFMpegMediaPlayer", "retryPlayMusic : " + taskKey);
		
		if (isValidTaskKey(taskKey)) {
			DownloadFile downloadFile = DownloadFileDao.findFileByKey(taskKey);
			if (downloadFile != null) {
				String fileName = downloadFile.getFileName();
				if (!TextUtils.isEmpty(fileName)) {
					if (fileName.lastIndexOf(".") != -1) {
						fileName = fileName.substring(0, fileName.lastIndexOf("."));
					}
				}
				if (isValidTaskKey(taskKey) && (downloadFile.getState() != 5)) {
					String hash = taskKey.split("-")[0];
					String ext = taskKey.split("-")[1];
					int quality = Integer.parseInt(taskKey.split("-")[2]);
					String source = downloadFile.getFilePath();
					playMusic(fileName, hash, ext, source, quality, downloadFile.getClassId());
				}
			}
		}
	}
	
	/**
	 * Returns a storage path, not a task key. It is used as the source argument of the add
	 * methods. The path builder depends on sourcePath: the offline source, the default cache
	 * directory, or downloads otherwise.
	 */
	public static String buildSongKey(KGSong song, SongQuality level, String sourcePath) {
		String book = song.getDisplayName();
		String title = song.getHashValue();
		// An empty SQ or 320 hash falls back to the plain hash, but the extension still follows
		// the level. For example, super with an empty SQ hash uses the plain hash with "flac".
		if (level == SongQuality.QUALITY_SUPER) {
			if (!TextUtils.isEmpty(song.getSqHash())) {
				title = song.getSqHash();
			}
		} else if (level == SongQuality.QUALITY_HIGHEST) {
			if (!TextUtils.isEmpty(song.getHash320())) {
				title = song.getHash320();
			}
		}

		String ext = null;
		if ((level == SongQuality.QUALITY_LOW) || (level == SongQuality.QUALITY_NORMAL)) {			
			ext = "m4a";
		} 
		else if (level == SongQuality.QUALITY_SUPER) {
			ext = "flac";
		} 
		else {
			ext = "mp3";
		}
		
		int quality = level.getValue();
		String key;
		if (DirectoryPaths.OFFLINE_SOURCE.equalsIgnoreCase(sourcePath)) {
			key = CommonUtils.buildOfflinePath(book, title, ext, quality);
        } 
		else if (DirectoryPaths.DEFAULT_CACHE_DIR.equalsIgnoreCase(sourcePath)) {
        	key = CommonUtils.buildDefaultCachePath(book, title, ext, quality);
        } 
		else {
        	key = CommonUtils.buildDownloadPath(book, title, ext, quality);
        }
		
		return key;
	}
	
	private boolean hasActiveDownloads() {
		return downloadingCount > 0;
	}
	
	/**
	 * True for 0 or 1 running downloads.
	 */
	private boolean isLastDownload() {
		return downloadingCount <= 1;
	}
	
	private boolean isFileDownloaded(String title, String ext) {
		return LocalSongStore.hasLocalSongFile(title, ext);
	}

	/**
	 * Example: for rate 192000 and speed 10, the threshold is 240000 plus headerBytes. After one
	 * failed m4a cacheFile it is 256384. index * speed overflows int once it passes
	 * Integer.MAX_VALUE.
	 */
	private int computeBufferSize(int index, int speed) {
		return index * speed / 8 + headerBytes;
	}
	
	public static int calcBytes(int index, int speed) {
		return index * speed / 8;
	}
	
	public static int getBitsPerSample(String extName) {
		int result = 8;
		if ("m4a".equalsIgnoreCase(extName)) {

		}
		
		return result;
	}
	
	/**
	 * Returns false when the current song does not play from the network, or when the player is ready
	 * and playing or playFile already started the file. Each call that finds no match grows headerBytes: 2048 * 8 = 16384 for m4a and 1024
	 * * 32 = 32768 otherwise. The growth adds up until playMusic resets headerBytes to 0.
	 */
	final boolean cacheFile(String filepath) {
		// The result is stored in filePlayStarted as well as returned, which is what the early
		// return above checks on the next call.
		synchronized (this.fileLock) {
			if (!ServiceUtil.isNetPlaying()) {
				return false;
			}
			
			if ((ServiceUtil.isPlayerReady()) && ((ServiceUtil.isPlaying()) || (this.filePlayStarted))) {
				return false;
			}
			
			this.filePlayStarted = ServiceUtil.playFile(filepath);
			if (!this.filePlayStarted) {
				// Looks for ".m4a" anywhere in the lowercased path, not only at its end.
				if ((!TextUtils.isEmpty(filepath)) && (filepath.toLowerCase().contains(".m4a"))) {
					headerBytes += 2048 * 8;
				}
				else {
					headerBytes += 1024 * 32;
				}
			}
			
			return filePlayStarted;
		}
	}
	
	/**
	 * Deletes the file when it is missing, or when at least 1024 bytes were read and the file is
	 * all zeros. Otherwise, once the bytes read reach the threshold, it seeks there, sets the
	 * total size and tries to play. For example, bitrate "33000" gives 41250, so 50000 bytes read
	 * seeks to 50000.
	 */
	private void checkCachedFile(String taskKey) {
		DownloadFile downloadFile = DownloadFileDao.findFileByKey(taskKey);
		if (downloadFile != null) {
			String path = downloadFile.getFilePath();
			if ((!FileUtils.fileExists(path)) || ((downloadFile.getHaveRead() >= 1024L) && (FileUtils.isZeroFilled(path)))) {
				FileUtils.deleteRecursive(path);
			}
			else {
				// A non-numeric bitrate throws NumberFormatException. The offset and size are cast
				// from long to int.
				int rate = Integer.parseInt(downloadFile.getBitrate());
				long offset = downloadFile.getHaveRead();
				long bytes = downloadFile.getFileSize();
				int length = computeBufferSize(rate, 10);
				if (offset >= length) {
					ServiceUtil.seekTo((int) offset);
					ServiceUtil.setTotalSize((int) bytes);					
					cacheFile(path);
				}
			}
		}
	}
	
	/**
	 * An append increments the count and records one download. A removal lowers the count and
	 * clamps it at 0. Then, if downloads are allowed, it starts pending tasks of kind 2 and adds
	 * their number. Otherwise it drops pending tasks of kind 1 and refreshes the list. For
	 * example, count 1 drops to 0, and one started task brings it back to 1.
	 */
	public void onDownloadCountChanged(boolean isAppend) {
		synchronized (this.counterLock) {
			if (isAppend) {
				downloadingCount += 1;
				LogUtil.logInfo("mDownloadingFileCounter+++" + downloadingCount);
				statisticsConfig.addDownloadCount();			
			}
			else {							
				downloadingCount -= 1;				
				LogUtil.logInfo("mDownloadingFileCounter---" + downloadingCount);
				if (downloadingCount <= 0) {
					downloadingCount = 0;
				}
				
				if (downloadingCount >= 0) {
					boolean notifyStat = CommonUtils.isDownloadAllowed();
					if (notifyStat) {
						int count = BackgroundServiceManager.startNextPendingTask(this.downloadCallback, 2);
						if (count > 0) {
							downloadingCount += count;
							for (int i = 0; i < count; ++i) {
								statisticsConfig.addDownloadCount();		
							}
							
							LogUtil.logInfo("mDownloadingFileCounter--+++" + downloadingCount);
						}
					}
					else {
						BackgroundServiceManager.removePendingTasks(1);
						Intent intent = new Intent("com.zaltatro.android.action.download_list_refresh");
						this.context.sendBroadcast(intent);
					}
				}
			}
		}
	}
	
	/**
	 * Works like onDownloadCountChanged, but uses pendingCount and kind 5, and has no check for
	 * whether downloads are allowed.
	 */
	public void onPendingCountChanged(boolean isAppend) {
		synchronized (this.counterLock) {
			if (isAppend) {
				pendingCount += 1;
				statisticsConfig.addDownloadCount();
			}
			else {															
				pendingCount -= 1;
				if (pendingCount <= 0) {
					pendingCount = 0;
				}
				
				if (pendingCount >= 0) {
					int count = BackgroundServiceManager.startNextPendingTask(this.downloadCallback, 5);					
					if (count > 0) {
						pendingCount += count;
						for (int i = 0; i < count; ++i) {
							statisticsConfig.addDownloadCount();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Tries kind 2 tasks first. Only if none start does it try kind 5, so one call raises just one
	 * of the two counters.
	 */
	public void resumeWaitingTasks() {
		synchronized (this.counterLock) {
			int count = BackgroundServiceManager.startNextPendingTask(this.downloadCallback, 2);
			if (count > 0) {
				downloadingCount += count;
				for (int i = 0; i < count; ++i) {
					statisticsConfig.addDownloadCount();
				}
			}
			else {
				count = BackgroundServiceManager.startNextPendingTask(this.downloadCallback, 5);
				if (count > 0) {
					pendingCount += count;
					for (int i = 0; i < count; ++i) {
						statisticsConfig.addDownloadCount();
					}
				}
			}
		}
	}
	
	public void setPlayingKey(String key) {
		if (key == null) {
			key = "";
		}
		
		// Synchronizes on the current key string, then replaces it.
		synchronized (this.playingKey) {
			this.playingKey = key;
		}
	}
	
	/**
	 * Stores the status, then acts on the action code. 1 adds a running download, updates the
	 * notification and reports the current song. 2 removes a running download. 3 and 4 add and
	 * remove a pending task. 0 and any other value leave the counters alone.
	 */
	private void updateTaskStatus(DownloadFile downloadFile, int status, int action) {
		synchronized (this.statusLock) {
			downloadFile.setStatus(String.valueOf(status));
			this.taskStore.isResumable(downloadFile);
			if (action == 1) {
				onDownloadCountChanged(true);
				DownloadNotification.getInstance().updateNotification();
				
				KGSong song = ServiceUtil.getCurrentSong();
				if (song != null) {
					StatisticsHelper.start(new DownloadStatRequest(KugouApplication.getAppContext(), song));
				}
			}
			else if (action == 2) {
				onDownloadCountChanged(false);
			} 
			else if (action == 3) {
				onPendingCountChanged(true);
			} 
			else if (action == 4) {
				onPendingCountChanged(false);
			}
		}
	}
	
	/**
	 * Used for errors and also for notices such as "download started" or "download finished". The
	 * message is posted as what 2 with the text in obj.
	 */
	final void sendErrorMessage(String message) {
		Message msg = new Message();
		msg.obj = message;
		msg.what = 2;
		this.handler.sendMessage(msg);
	}
	
	/**
	 * Tries a rename first. If that fails, it copies and deletes the source only after a
	 * successful copy. When both fail, the source stays and false is returned.
	 */
	private boolean tryRecoverFile(String sourcePath, String targetPath) {
		boolean result = FileUtils.renameFile(sourcePath, targetPath);
		if (!result) {
			result = FileUtils.copyFile(sourcePath, targetPath);
			if (result == true) {
				FileUtils.deleteRecursive(sourcePath);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null for a non-class-1 record or an invalid key. Otherwise it returns the target
	 * path, which is computed before the move, so the path comes back whether or not the move
	 * worked. The record and broadcasts change only after a successful move and song insert.
	 */
	String scanDownloadedFile(DownloadFile localDownloadFile, boolean prompt) {
		String targetPath = null;
		if ((localDownloadFile == null) || (localDownloadFile.getClassId() != 1)) {
		}
		else {
			String taskKey = localDownloadFile.getKey();
			if (!isValidTaskKey(taskKey)) {
			}
			else {
				String hash = taskKey.split("-")[0];
    			String ext = taskKey.split("-")[1];
				String filepath = localDownloadFile.getFilePath();
    			String path = localDownloadFile.getFileName();
    			int length = (int) localDownloadFile.getFileSize();			
    			int quality = -1;
    			 
    			// An empty quality uses QUALITY_NONE. A non-numeric quality throws
    			// NumberFormatException.
    			if (TextUtils.isEmpty(localDownloadFile.getQuality())) {				
    				quality = SongQuality.QUALITY_NONE.getValue();
    			} 
    			else {
    				quality = Integer.parseInt(localDownloadFile.getQuality());
    			}
    			    			  			
				// Adds the hash tag only to m4a tasks whose file really is MP4.
				if ("m4a".equalsIgnoreCase(ext) && FileUtils.isMp4File(filepath)) {
					FileUtils.appendHashTag(filepath, hash);
				}				
				
				targetPath = CommonUtils.getDownloadTargetPath(this.context, path, filepath);
				String targetName = path;
				
    			if ((filepath.equals(targetPath)) || (tryRecoverFile(filepath, targetPath))) {
    				LogUtil.logDebug("test", "开始扫描-->" + targetPath);
    				localDownloadFile.setFilePath(targetPath);
    				localDownloadFile.setExtName(ext);
    				taskStore.accept(localDownloadFile);
    				long id = ServiceUtil.insertSongRecord(targetPath, false, hash, ext, quality);
    				// An id of -1 from insertSongRecord skips the message, the statistics and both
    				// broadcasts.
    				if (id != -1L) {
    					if (prompt) { 
    						if (!TextUtils.isEmpty(targetName) && (targetName.lastIndexOf(".") != -1)) {
    							targetName = targetName.substring(0, targetName.lastIndexOf("."));
    						}

    						String qname = null;
    						// Picks the label from the stored quality. Without one, it falls back
    						// on the extension: m4a gets the low label, and anything else gets the
    						// highest label.
    						if (localDownloadFile.getQuality() != null) {
    							int levelCode = Integer.parseInt(localDownloadFile.getQuality());
    							if (levelCode == SongQuality.QUALITY_LOW.getValue()) {
    								qname = "流畅音质";
    							}
    							else if (levelCode == SongQuality.QUALITY_HIGH.getValue()) {
    								qname = "标准音质";
    							}
    							else if (levelCode == SongQuality.QUALITY_HIGHEST.getValue()) {
    								qname = "高品音质";
    							}
    							else {
    								qname = "无损音质";
    							}
    						}
    						else if ("m4a".equalsIgnoreCase(ext)) {
    							qname = "流畅音质";
    						}
    						else {
    							qname = "高品音质";
    						}

    						sendErrorMessage(this.context.getString(R.string.download_finish_info, targetName, qname));
    					}

    					// A failure while recording the download is caught, so the broadcasts
    					// still go out.
    					try {						
    						statisticsConfig.addNewDownload(id);
    					} 
    					catch (Exception e) {
    						e.printStackTrace();
    					}

    					Intent intent = new Intent("com.zaltatro.android.action.download_complete");
    					intent.putExtra("key", localDownloadFile.getKey());
    					this.context.sendBroadcast(intent);
    					Intent intentRefresh = new Intent("com.zaltatro.android.action.download_list_refresh");
    					this.context.sendBroadcast(intentRefresh);			
    				}
    			}
    		}
    	}
		
    	return targetPath;
	}
	
	public SongUrlCache getUrlCache() {
		return urlCache;
	}
	
	public void clearUrlCache() {
		urlCache.release();
	}
	
	public void setPlaySuccessNotified(boolean value) {
		playSuccessNotified = value;
	}
		
	public boolean isPlaySuccessNotified() {
		return playSuccessNotified;
	}
	
	/**
	 * Reports the time since the record's start time. For example, start 1000 and now 4500 gives
	 * 3500 ms. A start time of 0 or less reports nothing.
	 */
	void reportDownloadDuration(DownloadFile localDownloadFile) {
		if (localDownloadFile != null) {
			long start = localDownloadFile.getStatistics().getStartTime();
			if (start > 0L) {
				long duration = System.currentTimeMillis() - start;
				PlaybackStatEvent.recordBufferTime(localDownloadFile.getKey(), (int) duration, localDownloadFile.getStatistics().getConnectionType());
				StatisticsHelper.start(new BufferTimeExTask(this.context, duration));
			}
		}
	}
	
	final void reportStartStatistics() {
		StatisticsHelper.start(new DownMusicTask(this.context));
	}
	
	void reportBufferingEvent(int d) {
		StatisticsHelper.start(new DownSpeedTask(this.context, d));
	}
	
	void reportPlaybackEvent(int d) {
		StatisticsHelper.start(new NonP2PDownSpeedTask(this.context, d));
	}
	
	/**
	 * A null statistics object reports nothing.
	 */
	void reportP2PStatistics(P2PStatistics stat) {
		if (stat != null) {
			StatisticsHelper.start(new P2pStatTask(this.context, stat.getAvgP2P(), stat.getAvgP2S(), stat.getAvgP2SP(), stat.getAvgSrc(), stat.getPerValidSrc(), stat.getPerP2PDown(), stat.getPerDuplicate()));
		}
	}
	
	/**
	 * Resolves the URL's host with a blocking DNS lookup. It reports only when the check server
	 * equals the first resolved address, or equals the host name ignoring case. Any failure,
	 * including a failed lookup, is dropped silently.
	 */
	void reportHostStatistics(int d, String url) {
		if (!TextUtils.isEmpty(url)) {
			String checkHost = ServerConfig.getInstance().getCheckServer();
			if (!TextUtils.isEmpty(checkHost)) {
				try {
					String host = NetUtils.extractHost(url);
					InetAddress[] addresses = InetAddress.getAllByName(host);
					if ((addresses != null) && (addresses.length > 0)) {
						String address = addresses[0].getHostAddress();
						if ((!checkHost.equals(address)) && (!checkHost.equalsIgnoreCase(host))) {
						}
						else {
							StatisticsHelper.start(new DownSpeedServerTask(this.context, d, address));
						}
					}
				} 
				catch (Exception e) {
				}
			}
		}
	}
		
	/**
	 * Always uploads an event 18 record. For type 0 with a source starting with "playlist", status
	 * 11 or 12 also sends a start or end collect report. Type 0 then sends one more report whose
	 * subtype follows status 9 to 12. Other types never read file, so file may be null for them.
	 */
	private void reportDownloadStatistics(int type, int stage, int status, DownloadFile file) {
		PlayRecordInfo info = new PlayRecordInfo();
		info.setStage(stage);
		info.setPara(type);
		info.setStatus(status);
		info.setEventId(18);
		StatisticsHelper.start(new StatisticsUploadTask(this.context, info));
		JSONObject json;
		
		if ((type == 0) && (file.getSource() != null) && (file.getSource().startsWith("playlist"))) {
			json = new JSONObject();
			try {
				json.put("source", file.getSource());				
				ReportParams params = new ReportParams(2);
				params.setContent(json.toString());
				params.setUrl(file.getUrl());
				if (status == 11) {					
					params.setSubType(DownloadIds.downloadStartId);
					StatisticsHelper.start(new CollectReportTask(this.context, params));
				}
				else if (status == 12) {					
					params.setSubType(DownloadIds.downloadEndId);
					StatisticsHelper.start(new CollectReportTask(this.context, params));
				}
			} 
			catch (JSONException ex) {
			}
		}
		
		if (type == 0) {
			ReportParams params = new ReportParams(4);
			params.setUrl(file.getUrl());
			params.setContent(file.getExtraInfo());			
			switch (status) {
		    case 9:
		        params.setSubType(ProcessIds.startupId);
		        break;
		    case 10:
		    	params.setSubType(ProcessIds.crashId);
		        break;
		    case 11:
		    	params.setSubType(ProcessIds.errorId);
		        break;
		    case 12:
		    	params.setSubType(ProcessIds.heartbeatId);
		        break;
		    }
			
			StatisticsHelper.start(new CollectReportTask(this.context, params));
		}
	}
	
	/**
	 * Uploads only an event 18 style record with event id 40, and sends no collect reports.
	 */
	private void reportSimpleStatistics(int type, int reason, int status) {
		PlayRecordInfo info = new PlayRecordInfo();
		info.setStage(reason);
		info.setPara(type);
		info.setStatus(status);
		info.setEventId(40);
		StatisticsHelper.start(new StatisticsUploadTask(this.context, info));
	}
	
	/**
	 * Maps the status to a stage: 5 gives 11, 6 or 7 gives 12, 11 gives 9, 12 gives 10, and
	 * anything else gives 0. Low, high or missing quality take the detailed path, and other levels
	 * take the simple one. For example, status 6 at low quality with a playlist source sends the
	 * event 18 upload, the end report and the heartbeatId report.
	 */
	void reportTaskStatus(int status, DownloadFile file) {
		int stage = 0;
		switch (status) {
	    case 5:
	        stage = 11;
	        break;
	    case 6:
	    case 7:
	    	stage = 12;
	    	break;
	    case 11:
	    	stage = 9;
	    	break;
	    case 12:
	    	stage = 10;
	    	break;	    
	    }
		
		LogUtil.logError("devtrace", "file : " + file.getSource());
		if (file.getQuality() != null) {
			int levelCode = Integer.parseInt(file.getQuality());
			if (levelCode == SongQuality.QUALITY_LOW.getValue()) {
				reportDownloadStatistics(0, 0, stage, file);
			}
			else if (levelCode == SongQuality.QUALITY_HIGH.getValue()) {
				reportDownloadStatistics(0, 0, stage, file);
			}
			else {
				reportSimpleStatistics(0, 0, stage);
			}
		}
		else {
			reportDownloadStatistics(0, 0, stage, file);
		}
	}
	
	/**
	 * Uses type 1, so the detailed path sends only the event 18 upload and never reads file.
	 */
	void reportPlayEvent(int reason, DownloadFile file) {
		if (file.getQuality() != null) {
			int levelCode = Integer.parseInt(file.getQuality());
			if (levelCode == SongQuality.QUALITY_LOW.getValue()) {
				reportDownloadStatistics(1, reason, 0, file);
			}
			else if (levelCode == SongQuality.QUALITY_HIGH.getValue()) {
				reportDownloadStatistics(1, reason, 0, file);
			}
			else {
				reportSimpleStatistics(1, reason, 0);
			}
		}
		else {
			reportDownloadStatistics(1, reason, 0, file);
		}
	}
	
	/**
	 * Uploads event 43 only while the current song is streamable.
	 */
	final void reportNetPlayBuffer() {
		if (ServiceUtil.isCurrentStreamable()) {
			PlayRecordInfo info = new PlayRecordInfo();
			info.setStage(0);
			info.setPara(0);
			info.setEventId(43);
			StatisticsHelper.start(new StatisticsUploadTask(this.context, info));
			LogUtil.logDebug("StatisticsNew", "sendNetPlayBufferStaticsFor4--->");
		}
	}
	
	/**
	 * True from playMusic's setPlayingKey until stopPlay clears the key, even when playMusic
	 * returned early.
	 */
	private boolean hasPendingPlay() {
		return !TextUtils.isEmpty(this.playingKey);
	}
	
	/**
	 * True for 2, 3 and 7. Every other value falls through to false.
	 */
	public static boolean isWaitingStatus(int status) {
		boolean result;
		switch (status) {
	    case 2:
	    case 3:
	    case 7:
	    	result = true;
	    	break;
	    	
	    default:	    	
		case 1:
	    case 4:
	    case 5:
	    case 6:
	    	result = false;
	    	break;    
	    }
		
		return result;
	}
	
	/**
	 * True for 1, 3 and 6, so status 3 also counts as waiting in isWaitingStatus. Every other
	 * value is false.
	 */
	public static boolean isActiveStatus(int status) {
		boolean result;
		switch (status) {
	    case 1:	    	
	    case 3:	    	
	    case 6:
	    	result = true;
	    	break;
	    
	    default:		    	
	    case 5:
	    case 2:
	    case 7:
	    case 4:
	    	result = false;		    	
	    	break;    
	    }
		
		return result;
	}
}

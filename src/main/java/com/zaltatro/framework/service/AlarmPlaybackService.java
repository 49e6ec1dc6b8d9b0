/*
 * Plays the songs of an in-memory queue as an Android service. It uses an FFmpeg-backed player
 * when the native library is loaded and the system media player otherwise. Navigation and queue
 * changes (selectIndex, replaceQueue, skip, previous, playAt) all go through prepareCurrentSong,
 * which stops the current track, fills in a cache path when needed and hands the song to
 * resolveSong. resolveSong either opens a local file through openFile and setDataSource, or
 * streams through startPlay and prepareToPlay, which pass the work to BackgroundServiceManager.
 * Playback state is spread across flags such as playerReady, playing and netPlay and the static
 * playState, guarded by several lock objects, while play counts and statistics run as delayed
 * messages on a background HandlerThread.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.eq.EqPresetHelper;
import com.zaltatro.android.app.receiver.ListenNetStateReceiver;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.player.BasePlayer;
import com.zaltatro.framework.player.FFMpegPlayer;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.player.PlayQueue;
import com.zaltatro.framework.player.PlayerListener;
import com.zaltatro.framework.player.SystemMediaPlayer;
import com.zaltatro.framework.player.equalizer.IntArrayTracker;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.service.handler.LyricAvatarManager;
import com.zaltatro.framework.service.handler.MetaChangeBroadcaster;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.PlaySettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.framework.statistics.playrecord.PlayRecordHelper;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;
import com.zaltatro.framework.statistics.tasks.ActiveTask;
import com.zaltatro.framework.statistics.tasks.DayUseTask;
import com.zaltatro.framework.statistics.tasks.DeepActiveTask;
import com.zaltatro.framework.statistics.tasks.LifecycleTask;
import com.zaltatro.framework.statistics.tasks.PlayRecordTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.framework.statistics.upload2.SongPlayStatDispatcher;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

public class AlarmPlaybackService extends BaseService{
	boolean running = false;
	/**
	 * True only while the current song was handed to startPlay as a URL; stopPlayback and the
	 * local-file branches reset it. It decides whether navigation calls play() directly, which
	 * play-record type is written, and whether setDataSource counts failures against maxRetries.
	 */
	private boolean netPlay = false;
	private boolean statsStarted;
	PlayQueue playQueue = new PlayQueue();
	private KGSong currentSong = null;
	private String currentHash,currentExtName;
	private String currentUrl;
	private int currentQuality = SongQuality.QUALITY_NONE.getValue();
	private int currentBitrate = -1;
	/**
	 * Supplies the queue index when selectIndex gets an out-of-range position or replaceQueue gets
	 * a negative index.
	 */
	private final NonRepeatRandom orderPicker = new NonRepeatRandom();
	private long currentId = -1;
	private HandlerThread handlerThread;
	/**
	 * Set to 3 by previous() and to 1 by skip() and reloadCurrent().
	 */
	int repeatMode = 1;
	private String currentAudioPath = "";
	
	private BroadcastReceiver mediaReceiver = null;

	private MetaChangeBroadcaster metaChangeBroadcaster;
	private ListenNetStateReceiver netStateReceiver = null;
	private AlarmBackgroundHandler backgroundHandler;
	PowerManager.WakeLock wakeLock = null;
	int startId = -1;
	boolean bound = false;
	boolean playing = false;
	boolean errorShown = false;
	/**
	 * onUnbind keeps the service alive while this handler still holds a message with what 1.
	 */
	Handler delayHandler = new PlaybackHandler(this);
	boolean stopRequested = false;
	/**
	 * What-codes for backgroundHandler; stopPlayback builds its position-saving message with what
	 * 2 directly, the same value as msgSavePosition.
	 */
	private final int msgSavePosition = 2;
	private final int msgTimeout = 3;
	private final int msgStartStatistics = 4;
	private final int msgCountPlay = 5;
	private final int msgCheckPlay = 7;
	private final int msgInit = 9;
	/**
	 * Holds the single 60-second message that onCreate, onStartCommand, onUnbind and
	 * restartTimeout post, and that onBind and onRebind cancel.
	 */
	private Handler timeoutHandler = new AlarmServiceHandler(this);
	/**
	 * insertSongs locks queueLock, navigation and openFile lock queueMonitor, stopPlayback and
	 * setDataSource lock sourceLock, and startPlay locks sourceMonitor. setDataSource can call
	 * stopPlayback while holding sourceLock; Java monitors are reentrant, so the same thread takes
	 * it again without blocking.
	 */
	private byte[] queueLock = new byte[0];
	boolean prepared = false;
	private boolean mp3Marked = false;
	/**
	 * Lets the unsupported-format message show once per run of open failures; it is set back to
	 * true when an open succeeds.
	 */
	private boolean sourceOk = true;
	private byte[] sourceLock = new byte[0];
	private boolean skipPending = false;
	private Object queueMonitor = new Object();
	private Object sourceMonitor = new Object();
	/**
	 * Set to true only at the end of a successful setDataSource and cleared by stopPlayback and by
	 * every failure path; player calls that need a loaded source check it first.
	 */
	boolean playerReady=false;
	private SystemMediaPlayer systemPlayer;
	private FFMpegPlayer ffmpegPlayer;
	/**
	 * Starts at 20 and is raised in onCreate to the server-configured try count when that is
	 * larger, never lowered.
	 */
	private int maxRetries = 20;
	PlayerListener playerListener = new PlaybackListener(this);
	BasePlayer player;
	private long statisticsId;
	/**
	 * openRetries caps local open failures at five, playRetries counts network failures up to
	 * maxRetries, and localRetries caps retries for missing type-0 files; each is reset when its
	 * path succeeds.
	 */
	private int openRetries = 0;
	private int playRetries = 0;
	private int localRetries = 0;
	private String currentFilePath;
	private boolean sourceChanged = false;
	/**
	 * Restored into the queue and reset to NO_POSITION by restoreSavedPlayMode when the client
	 * unbinds.
	 */
	private int savedPlayMode = PlayQueue.NO_POSITION;
	boolean playPending;
	boolean seeking;
	private int sessionLevel;

	private boolean needMetaUpdate = true;
	/**
	 * Static, so it is shared across instances; startPlay sets it to 0, and prepareToPlay treats 0
	 * as a new source and checks for 4 (the value pause sets).
	 */
	static int playState = -1;
	private String currentSource;
	/**
	 * finishPendingStats sends a play stat for this song, if any, and then clears it.
	 */
	private KGSong pendingSong;
	private final IBinder binder = new AlarmServiceBinder(this);

	@Override
	public void onCreate() {
		// Registers receivers and the wake lock before the background thread and the player exist,
		// so broadcasts may arrive before initPlayer has run.
		super.onCreate();
		running = true;
		metaChangeBroadcaster = new MetaChangeBroadcaster(this);
		metaChangeBroadcaster.register();
		registerMediaReceiver();
		IntentFilter filterScreenOn = new IntentFilter();
		filterScreenOn.addAction(Intent.ACTION_SCREEN_OFF);
		filterScreenOn.addAction(Intent.ACTION_SCREEN_ON);
		filterScreenOn.addAction("com.zaltatro.android.intent.action.SCREEN_OFF");
		netStateReceiver = new ListenNetStateReceiver();
		IntentFilter netStateFilter = new IntentFilter();
		netStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver, netStateFilter);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		// A non-reference-counted wake lock is freed by a single release() however many times it
		// was acquired, which is what onDestroy relies on.
		wakeLock.setReferenceCounted(false);
		Message message = timeoutHandler.obtainMessage();
		// Posted at creation; it stays pending until a bind or a start command removes it.
		timeoutHandler.sendMessageDelayed(message, 60 * 1000);
		handlerThread = new HandlerThread("KugouPLaybackService$backgroundThread");
		// The thread must be started before getLooper() is called, or the background handler would
		// have no looper.
		handlerThread.start();
		backgroundHandler = new AlarmBackgroundHandler(this,handlerThread.getLooper());
		initPlayer();
		restorePlayMode();
		// Posted only after initPlayer and restorePlayMode, so the background init message runs
		// with a player and the saved play mode in place.
		backgroundHandler.sendEmptyMessage(msgInit);
		int tem = ServerConfig.getInstance().getNetPlayTryNum();
		if (tem > maxRetries) {
			maxRetries = tem;
		}

		sendBroadcast(new Intent("com.zaltatro.android.action.alarm_playback_service_created"));

		AlarmPlaybackManager.startAndBind(getApplicationContext());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logInfo("Service", "AlarmPlaybackService onDestory");
		running = false;
		unregisterReceiver(netStateReceiver);
		metaChangeBroadcaster.unregister();
		metaChangeBroadcaster.release();
		// release() calls stop() first, so playback statistics are queued on backgroundHandler
		// before the player is freed.
		release();
		timeoutHandler.removeCallbacksAndMessages(null);
		delayHandler.removeCallbacksAndMessages(null);
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
		wakeLock.release();
		currentHash = null;
		currentExtName = null;
		if (handlerThread != null) {
			// Quitting the looper drops any messages still pending on backgroundHandler, including
			// delayed statistics.
			handlerThread.getLooper().quit();
		}
		AlarmPlaybackManager.stopAndUnbind(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A bound client cancels the pending 60-second message.
		timeoutHandler.removeCallbacksAndMessages(null);
		bound = true;
		return binder;
	}

	@Override
	public void onRebind(Intent intent) {
		timeoutHandler.removeCallbacksAndMessages(null);
		bound = true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		bound = false;
		// Runs before the playing check, so a temporarily saved play mode is restored even when
		// the service stays alive.
		restoreSavedPlayMode(false);
		if (!isPlaying()) {
			// keep the service alive while songs are queued or a start is pending
			if (playQueue.getSize() > 0 || delayHandler.hasMessages(1)) {
				Message message = timeoutHandler.obtainMessage();
				timeoutHandler.sendMessageDelayed(message, 60 * 1000);
			} else {
				// Stops with the latest start id only; with no queue, no pending delayHandler
				// message and nothing playing, the service ends.
				stopSelf(startId);
			}
		}
		// Returning true makes the system call onRebind when a client binds again.
		return true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.startId = startId;
		timeoutHandler.removeCallbacksAndMessages(null);
		if (intent != null) {
			String action = intent.getAction();
			String command = intent.getStringExtra("command");
			// Each command can arrive either as a "command" extra or as an intent action; either
			// one selects the branch.
			if ("next".equals(command) || "com.zaltatro.android.music.musicservicecommand.next".equals(action)) {
				skip(true);
				sendBroadcast(new Intent("com.zaltatro.android.music.showminilyric"));
			} else if ("previous".equals(command) || "com.zaltatro.android.music.musicservicecommand.previous".equals(action)) {
				previous();
			} else if ("togglepause".equals(command) || "com.zaltatro.android.music.musicservicecommand.togglepause".equals(action) || "com.zaltatro.android.music.musicservicecommand.togglepause_from_widget".equals(action)) {
				if (isPlaying()) {
					pause();
				} else {
					play();
				}
			} else if ("pause".equals(command) || "com.zaltatro.android.music.musicservicecommand.pause".equals(action)) {
				pause();
			} else if ("stop".equals(command)) {
				// The stop command pauses and rewinds to 0 instead of stopping, so the player
				// keeps its loaded source.
				pause();
				seekTo(0);
			}
		}
		timeoutHandler.removeCallbacksAndMessages(null);
		Message message = timeoutHandler.obtainMessage();
		timeoutHandler.sendMessageDelayed(message, 60 * 1000);
		// 1 is Service.START_STICKY, so the system recreates the service after killing it, with a
		// null intent, which the null check above handles.
		return 1;
	}

	public void onMetaChanged(String metaChange) {
		// Stops with broadcast=true, which also re-arms the 60-second message when a player was
		// loaded.
		stopPlayback(true);
		sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
	}

	public void registerMediaReceiver() {
		// The null check makes this safe to call more than once; only one receiver is ever
		// registered.
		if (mediaReceiver == null) {
			mediaReceiver = new MediaStateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media mount and eject intents carry a file URI, so the filter must declare the file
			// scheme to match them.
			filter.addDataScheme("file");
			registerReceiver(mediaReceiver, filter);
		}
	}

	final void initPlayer() {
		// Frees any previous player first; release() also stops playback and sets playState to -1.
		release();
		if (MediaSupport.isFfmpegLoaded()) {
			ffmpegPlayer = new FFMpegPlayer(getApplicationContext());
			player = ffmpegPlayer;
		} else {
			systemPlayer = new SystemMediaPlayer(getApplicationContext());
			player = systemPlayer;
		}
		player.setWakeMode(getApplicationContext(), 1);
		applyEqSettings();
	}

	private void applyEqSettings() {
		// Band levels are always applied; each of the other three settings is applied only when it
		// differs from its default (0, 0 and 50).
		applyEqualizer(EqPresetHelper.getBandLevels(this));
		int boost = EqPresetHelper.getBandOne(this);
		if (boost != 0) {
			setAuxLevel(boost);
		}
		int mode = EqPresetHelper.getBandTwo(this);
		if (mode != 0) {
			setAuxMode(mode);
		}
		int pan = EqPresetHelper.getBandThree(this);
		if (pan != 50) {
			setPan(pan);
		}
	}

	private void restorePlayMode() {
		int playMode = PlaySettings.getInstance().getPlayMode();
		playQueue.setPlayMode(playMode);
	}

	void sendStateBroadcast(String action) {
		LogUtil.logDebug("AlarmPlaybackService", action);
		sendTrackBroadcast(action);
		// needMetaUpdate is set only for the metachanged action; every call also sends the
		// mini-lyric refresh.
		if ("com.zaltatro.android.music.alarm_metachanged".equals(action)) {
			needMetaUpdate = true;
		}
		sendBroadcast(new Intent("com.zaltatro.android.music.refresh_minilyric"));
	}

	private void sendTrackBroadcast(String action) {
		Intent intent = new Intent(action);
		// With no current song the id is -1, artist and title are empty and album falls back to a
		// string resource.
		intent.putExtra("id", Long.valueOf(getCurrentSongId()));
		intent.putExtra("artist", getCurrentArtist());
		intent.putExtra("album", getCurrentAlbum());
		intent.putExtra("track", getCurrentTitle());
		sendBroadcast(intent);
	}

	private void insertSongs(KGSong[] infolist, int position) {
		synchronized (queueLock) {
			if (infolist != null && infolist.length > 0) {
				// A negative position replaces the whole queue; a position past the end is
				// clamped, so with 3 songs a position of 7 inserts at 3, appending.
				if (position < 0) {
					playQueue.replaceSongs(infolist, false);
				} else {
					int len = playQueue.getSize();
					if (position > len) {
						position = len;
					}
					playQueue.insertSongs(position, infolist);
				}
			}
		}
	}
	public void appendSongs(KGSong[] songs, boolean playAll) {
		if (songs != null && songs.length > 0) {
			// Appends after the last queued song; null or empty arrays are ignored.
			playQueue.insertSongs(playQueue.getSize(), songs);
		}
	}
	
	public void selectIndex(int position) {
		synchronized (queueMonitor) {
			// Clearing the hash, extension and id first means the old song's values are not reused
			// if resolving the new one stops early.
			currentHash = null;
			currentExtName = null;
			currentId = -1;
			if (position >= 0 && position < playQueue.getSize()) {
				playQueue.setCurrentIndex(position);
			} else {
				// Any position outside 0 to size-1, such as -1 or size, gets a random index from
				// orderPicker.
				playQueue.setCurrentIndex(orderPicker.nextDifferentRandom(playQueue.getSize()));
			}
			long oldId = currentId;
			prepareCurrentSong();
			long newId = currentId;
			LogUtil.logDebug("oldId:" + oldId);
			LogUtil.logDebug("newId:" + newId);
			// netPlay is true only when the song was handed to startPlay for a URL. That path
			// starts playback through prepareToPlay, so play() is called here only otherwise.
			if (!netPlay) {
				play();
			}
		}
	}

	public void replaceQueue(KGSong[] infolist, int index) {
		synchronized (queueMonitor) {
			currentHash = null;
			currentExtName = null;
			currentId = -1;
			// The queue is rebuilt unless both lists have the same length and hold the very same
			// objects at every index (reference comparison). Three identical objects keep the
			// queue and only move the index; equal songs in new objects rebuild it.
			boolean diff = true;
			int len = infolist.length;
			if (playQueue.getSize() == len) {
				diff = false;
				for (int i = 0; i < len; i++) {
					if (infolist[i] != playQueue.getSongList().get(i)) {
						diff = true;
						break;
					}
				}
			}
			if (diff) {
				// clearQueue() also stops playback before the new songs go in.
				clearQueue();
				insertSongs(infolist, -1);
			}
			if (index >= 0) {
				playQueue.setCurrentIndex(index);
			} else {
				playQueue.setCurrentIndex(orderPicker.nextDifferentRandom(playQueue.getSize()));
			}
			long oldId = currentId;
			prepareCurrentSong();
			long newId = currentId;
			LogUtil.logDebug("oldId:" + oldId);
			LogUtil.logDebug("newId:" + newId);

			if (!netPlay) {
				play();
			}
		}
	}
	/**
	 * Unlike clearQueue(boolean), this variant also stops playback and releases the loaded source.
	 */
	public void clearQueue() {
		playQueue.clear();
		stopPlayback(true);
	}

	public int getQueueSize() {
		return playQueue.getSize();
	}

	public void clearQueue(boolean broadcast) {
		playQueue.clear();
		if (broadcast) {
			sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
		}
	}

	public KGSong[] getQueueSongs() {
		// Copies the queue into a new array, so callers can change the array without touching the
		// queue.
		int infolistSize = playQueue.getSize();
		ArrayList<KGSong> songList = playQueue.getSongList();
		KGSong[] infoList = new KGSong[infolistSize];
		for (int i = 0; i < infolistSize; i++) {
			infoList[i] = (KGSong) songList.get(i);
		}
		return infoList;
	}

	public KGSong[] getSongs(int startPosition, int numSongs) {
		// Returns an empty array unless the whole range fits: with 5 songs, start 3 and count 3
		// gives 6 > 5, so nothing is returned.
		if (startPosition < 0 || startPosition >= playQueue.getSize() || startPosition + numSongs > playQueue.getSize()) {
			return new KGSong[0];
		}
		ArrayList<KGSong> songList = playQueue.getSongList();
		KGSong[] infoList = new KGSong[numSongs];
		for (int i = 0; i < numSongs; i++) {
			infoList[i] = (KGSong) songList.get(startPosition + i);
		}
		return infoList;
	}

	final void prepareCurrentSong() {
		// Checked before stopping playback, so an unmounted card leaves the current track
		// untouched.
		if (!CommonUtils.isSdCardMounted()) {
			showInfo(getString(R.string.info_play_failure_external_storage_unmount));
			return;
		}
		// stopPlayback nulls currentSong, which is why the song is read from the queue again right
		// after.
		stopPlayback(false);

		if (playQueue.getSize() <= 0) {
			return;
		}
		KGSong song = playQueue.getCurrentSong();
		currentSong = song;
		if (song == null) {
			return;
		}
		LogUtil.logInfo("222",song.getArtistName());
		String remark = song.getFilePath();
		// Only type-1 songs whose stored path is missing or not on disk get a cache path built
		// here.
		if (remark == null || !new File(remark).exists()) {
			if (song.getType() == 1) {
				String title = song.getHashValue();
				String album = song.getDisplayName();
				SongQuality quality = CommonUtils.getPlayQuality(this);
				int qualityValue = quality.getValue();
				song.setQuality(qualityValue);
				String fexname;
				// High quality gives mp3, keeping a positive bitrate or defaulting to 192; any
				// other quality gives m4a with bitrate 32.
				if (quality == SongQuality.QUALITY_HIGH) {
					fexname = "mp3";
				} else {
					fexname = "m4a";
				}
				// The extension chosen from the play quality is stored in extName. If it differs
				// from the stored one, the song id is reset to 0 so that resolveSong looks the
				// song up again, or saves it as a new row, instead of reusing the row for the
				// other extension.
				if ((song.getType() == 1) && !fexname.equalsIgnoreCase(song.getExtName()) && song.getId() > 0) {
					song.setId(0);
				}
				song.setExtName(fexname);
				if ("m4a".equals(fexname)) {
					song.setBitrate(32);
				} else {
					if (song.getBitrate() <= 0) {
						song.setBitrate(192);
					}
				}
				song.setFilePath(CommonUtils.buildDefaultCachePath(album, title, fexname, qualityValue));
			}
		}
		// resolveSong may overwrite the path and extension set above with the values stored in the
		// database.
		resolveSong(song);
		sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
		// Read after resolveSong, so it is the database id, or -1 if the song was cleared
		// meanwhile.
		currentId = getCurrentSongId();
	}

	private void resolveSong(KGSong song) {
		if (song == null) {
			return;
		}
		long songId = song.getId();
		// A missing id is looked up from the media store first and, if that returns -1, the song
		// is saved to get a new id.
		if (songId <= 0) {
			songId = LocalSongStore.getSongIdFromMedia(song);
			if (songId == -1) {
				songId = LocalSongStore.saveSong(song);
			}
		}
		KGSong newSong = LocalSongStore.findSongById(songId, song.getSource());
		if (newSong == null) {
			// A type-0 song with no database row stops here without being played or broadcast.
			if (song.getType() == 0) {
				return;
			}
			song.setId(0);
			songId = LocalSongStore.saveSong(song);
			newSong = LocalSongStore.findSongById(songId, song.getSource());
			if (newSong == null) {
				return;
			}
		}
		song.setId(songId);
		song.setTrackName(newSong.getTrackName());
		song.setArtistName(newSong.getArtistName());
		song.setType(newSong.getType());
		song.setPlayCount(newSong.getPlayCount());
		song.setFilePath(newSong.getFilePath());
		song.setSize(newSong.getSize());
		song.setM4aSize(newSong.getM4aSize());
		song.setBitrate(newSong.getBitrate());
		song.setExtName(newSong.getExtName());
		// A stored quality wins; when the row has none, the song's own quality is written back,
		// except for type 0.
		if (newSong.getQuality() != SongQuality.QUALITY_NONE.getValue()) {
			song.setQuality(newSong.getQuality());
		} else {
			if (song.getType() != 0) {
				LocalSongStore.updateQuality(song.getQuality(), song.getId());
			}
		}
		int codec = song.getType();
		int status = song.getPlayCount();
		currentHash = song.getHashValue();
		currentExtName = song.getExtName();
		currentQuality = song.getQuality();
		currentBitrate = song.getStatus();
		String remark = song.getFilePath();
		
		// The local branch takes type-0 songs, type-1 songs whose status is 2, and any song whose
		// status is 5, where status is the play-count field.
		if (codec == 0 || (codec == 1 && status == 2) || status==5) {
			if (FileUtils.fileExists(remark)) {
				localRetries = 0;
				netPlay = false;
				openFile(remark, false);
			} else if (codec == 0) {
				showInfo(getString(R.string.info_play_failure_noexist));
				// The post-increment lets counts 0 to 4 pass, so a missing local file is retried
				// at most five times before retries stop.
				if (localRetries++ < 5) {
					sendFailStat(song, 3);
					sendRetry();
				}
			} else {
				localRetries = 0;
				// A type-1 song whose file is gone loses its relations and is streamed, using its
				// display name as the URL.
				LocalSongStore.deleteSongRelations(songId);
				sendBroadcast(new Intent("com.zaltatro.android.local_to_netsong_success"));
				netPlay = true;
				currentUrl = song.getDisplayName();
				startPlay(currentUrl, currentHash, false);
			}
		} else if (LocalSongStore.hasLocalSongFile(currentHash, currentExtName)) {
			localRetries = 0;
			netPlay = false;
			// look up the local copy with the same hash and extension
			StringBuilder selectionBuilder = new StringBuilder();
			selectionBuilder.append("type").append("=")
			.append(0);
			selectionBuilder.append(" AND ")
			.append("hashValue").append("=")
			.append(DatabaseUtils.sqlEscapeString(String.valueOf(currentHash))).append(" COLLATE NOCASE ");
			selectionBuilder.append(" AND ").append("extName")
			.append("=")
			.append(DatabaseUtils.sqlEscapeString(String.valueOf(currentExtName))).append(" COLLATE NOCASE");
			KGSong localSong = LocalSongStore.findSongByWhere(
					selectionBuilder.toString(), NavigationLabels.localMusicLabel);
			openFile(localSong.getFilePath(), false);
		} else {
			localRetries = 0;
			netPlay = true;
			currentUrl = song.getDisplayName();
			startPlay(currentUrl, currentHash, false);
		}
		if (currentSong != null && currentSong.getFilePath() != null) {
			currentAudioPath = currentSong.getFilePath();
			LogUtil.logInfo("mCurrentAudioPath:" + currentAudioPath);
		}
		// These messages are queued after every resolve, whichever branch ran: the play count at
		// 500 ms and the statistics start at 1000 ms.
		backgroundHandler.sendEmptyMessageDelayed(msgCountPlay, 500);
		backgroundHandler.sendEmptyMessageDelayed(msgStartStatistics, 1000);
	}

	public void startPlay(String url, String hash, boolean both) {
		synchronized (sourceMonitor) {
			// Storage and free space are checked before any state changes, so a failed check
			// leaves the queue and flags as they were.
			if (!CommonUtils.isSdCardMounted()) {
				showInfo("SD卡不可用，暂时不能播放");
				return;
			}
			if (!CommonUtils.hasEnoughSpace()) {
				showInfo(getString(R.string.no_enough_space));
				return;
			}
			if (!TextUtils.isEmpty(hash)) {
				prepared = false;
				// With both set, only the first queued song is kept, as the sole entry at index 0.
				if (both && playQueue.getSize() > 0) {
					ArrayList<KGSong> songList = playQueue.getSongList();
					KGSong song = (KGSong) songList.get(0);
					playQueue.clear();
					playQueue.appendSong(song);
					playQueue.setCurrentIndex(0);
				}
				// Together with the extension and quality, the hash names the cache file.
				currentHash=hash;
				currentSource=url;
				if ("mp3".equalsIgnoreCase(currentExtName) && !mp3Marked) {
					mp3Marked = true;
				}
				currentFilePath = CommonUtils.buildDefaultCachePath(currentSource, currentHash, currentExtName, currentQuality);
				playState = 0;
				// Setting playState to 0 makes prepareToPlay take its new-source branch.
				sourceChanged = false;
				prepareToPlay();
			}
		}
	}

	public void openFile(String url, boolean isNetPlayStat) {
		synchronized (queueMonitor) {
			if (!TextUtils.isEmpty(url)) {
				// Requires a current song; its own file path is preferred over the url argument,
				// which is used only when that path is empty.
				KGSong track = currentSong;
				if (!TextUtils.isEmpty(track.getFilePath())) {
					currentUrl = track.getFilePath();
				} else {
					currentUrl = url;
				}
				setDataSource(currentUrl);
				// setDataSource reports success only through playerReady.
				if (!playerReady) {
					if (sourceOk) {
						sourceOk = false;
						if (!errorShown) {
							showInfo(getString(R.string.info_play_failure_unsupported));
						}
						Log.d("AlarmPlaybackService", "Failed to open file for playback");
					}
				} else {
					sourceOk = true;
					openRetries = 0;
				}
				// Posted after every attempt, whether or not the source opened.
				backgroundHandler.sendEmptyMessageDelayed(msgTimeout, 3 * 1000);
			}
		}
	}

	public void play() {
		sendBroadcast(new Intent("com.zaltatro.android.play_view_screen_on_action").putExtra("screen_on", true));
		// With a skip pending during network play, only that flag is cleared when the player isn't
		// ready yet.
		if (isNetPlay() && skipPending) {
			skipPending = false;
			if (!playerReady) {
				return;
			}
		}
		if (playerReady && !player.isPlaying()) {
			long total = player.getDuration();
			// Outside mode 2 (REPEAT_SINGLE in setPlayMode), a track longer than 2 s that is
			// within its last 2 s moves on first. With duration 180000 and position 178500 ≥
			// 178000, the next song is prepared before start().
			if (playQueue.getPlayMode() != 2 && total > 2000 && player.getCurrentPosition() >= total - 2000) {
				skip(true);
			}
			start();
			if (!playing) {
				playing = true;
			}
			sendStateBroadcast("com.zaltatro.android.music.alarm_playstatechanged");
		}
	}

	final void startStatistics() {
		if (netPlay) {
			// Play records use type 2 when netPlay is set and type 1 otherwise.
			statisticsId = PlayRecordHelper.insertPlayRecord(this, getCurrentSongId(), getDuration(), 2);
		} else {
			statisticsId = PlayRecordHelper.insertPlayRecord(this, getCurrentSongId(), getDuration(), 1);
		}
		// Each call inserts a new play record and starts every task below, so repeated calls count
		// repeatedly.
		StatisticsHelper.start(new PlayRecordTask(this, 1, false));
		PlayRecordInfo item = new PlayRecordInfo();
		item.setPara(0);
		item.setCount(1);
		item.setEventId(16);
		StatisticsHelper.start(new StatisticsUploadTask(this, item));
		StatisticsHelper.start(new DayUseTask(this));
		StatisticsHelper.start(new ActiveTask(this));
		StatisticsHelper.start(new LifecycleTask(this, 2));
		StatisticsHelper.start(new DeepActiveTask(this));
	}

	private void stopPlayback(boolean broadcast) {
		boolean isStreaming=false;
		long playPosition = 0;

		// With FFmpeg loaded, any pending play or play task in BackgroundServiceManager is
		// cancelled under queueMonitor first.
		if (MediaSupport.isFfmpegLoaded()) {
			synchronized (queueMonitor) {
				BackgroundServiceManager.cancelPendingPlay();
				BackgroundServiceManager.cancelPlayTask();
			}
		}

		synchronized (sourceLock) {
			LogUtil.logDebug("FFMpegMediaPlayer", "stop");
			if (currentSong != null && currentSong.getCategory() == 1) {
				isStreaming = true;
			}
			// Cleared whether or not a player is loaded, so the getters fall back to their empty
			// values from here on.
			currentSong = null;
			if (player != null && playerReady) {
				// Position saving needs both a play record and a started player; position and
				// duration are read here while playerReady is still true.
				if (statisticsId != 0 && statsStarted) {
					if (!seeking) {
						playPosition = getPosition() > 0 ? getPosition() : 0;
					} else {
						// When a seek flag is set the full duration is recorded instead of the
						// current position.
						playPosition = getDuration();
					}
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = (int) statisticsId;
					msg.arg2 = (int) playPosition;
					msg.obj = Boolean.valueOf(isStreaming);
					// arg1 and arg2 are int casts of the record id and position; obj tells whether
					// the song's category was 1.
					backgroundHandler.sendMessageDelayed(msg, 300);
					statisticsId = 0;
					seeking = false;
					finishPendingStats(playPosition);
				}
				currentHash = null;
				currentExtName = null;
				netPlay = false;
				sourceChanged = false;
				LogUtil.logDebug("FFMpegMediaPlayer", "stop in");
				player.reset();
				SongPlayStatDispatcher.reset();
				playerReady = false;
				playState = 3;
				currentUrl = null;
				if (broadcast) {
					// Only the broadcasting callers re-arm the 60-second message.
					restartTimeout(true);
				}
				playing = false;
			}
		}
		synchronized (LyricAvatarManager.lock) {
			// Waiters on the lyric lock are woken on every call, even when no player was loaded.
			LyricAvatarManager.lock.notifyAll();
		}
	}

	private void finishPendingStats(long statsEnd) {
		if (pendingSong != null) {
			sendPlayStat(pendingSong, statsEnd);
		}
		// Cleared even when nothing was sent, so a stat is sent at most once per pending song.
		pendingSong = null;
	}

	private void sendPlayStat(KGSong song, long statsEnd) {
		if (BackgroundServiceManager.isStatisticsTraceEnabled()) {
			String statsKey = SongDownloadManager.buildTaskKey(song.getHashValue(), "",song.getQuality());
			// The key combines hash and quality; keys already marked as failed are not recorded
			// again.
			if (!PlaybackStatEvent.isFailed(statsKey)) {
				PlaybackStatEvent.startRecord(statsKey, song, getPlayMode(), statsEnd, getDuration(),-1);
				BackgroundServiceManager.addStatistic(new PlaybackStatEvent(this, statsKey));
			}
		}
	}

	void sendFailStat(KGSong song, int status) {
		if (BackgroundServiceManager.isStatisticsTraceEnabled() && song != null) {
			String statsKey = SongDownloadManager.buildTaskKey(song.getHashValue(), "",song.getQuality());
			// Records the current position and duration with the caller's status: 3 for a missing
			// local file and 4 for a player error.
			PlaybackStatEvent.startRecord(statsKey, song, getPlayMode(), getPosition(), getDuration(),status);
			BackgroundServiceManager.addStatistic(new PlaybackStatEvent(this, statsKey));
		}
	}

	public void stop() {
		stopPlayback(true);
	}

	public void pause() {
		// Only acts while the playing flag is set; playState 4 lets prepareToPlay resume through
		// play().
		if (isPlaying()) {
			sendBroadcast(new Intent("com.zaltatro.android.play_view_screen_on_action").putExtra("screen_on", false));
			player.pause();
			playState = 4;
			playing = false;
			sendStateBroadcast("com.zaltatro.android.music.alarm_playstatechanged");
		}
	}

	public boolean isPlaying() {
		// Returns the service's flag, not the player's own state.
		return playing;
	}

	public boolean isNetPlay() {
		return netPlay;
	}

	public void previous() {
		synchronized (queueMonitor) {
			setRepeatMode(3);
			// Each navigation method does nothing beyond setting repeatMode when the queue is
			// empty.
			if (playQueue.getSize() <= 0) {
				Log.d("AlarmPlaybackService", "No play queue");
				return;
			}
			playQueue.moveToPrevious();
			prepareCurrentSong();
			sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
			// For network songs startPlay has already started playback through prepareToPlay, so
			// play() would be redundant.
			if (!netPlay) {
				play();
			}
		}
	}

	public void reloadCurrent() {
		synchronized (queueMonitor) {
			setRepeatMode(1);
			if (playQueue.getSize() <= 0) {
				LogUtil.logDebug("AlarmPlaybackService", "No play queue");
				return;
			}
			prepareCurrentSong();
			sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
			if (!netPlay) {
				play();
			}
		}
	}

	public void skip(boolean skipNext) {
		synchronized (queueMonitor) {
			setRepeatMode(1);
			if (playQueue.getSize() <= 0) {
				LogUtil.logDebug("AlarmPlaybackService", "No play queue");
				return;
			}
			if (skipNext) {
				playQueue.moveToNext();
			} else {
				// skipNext picks moveToNext, otherwise moveToNextStrict; the queue decides what
				// each one moves to.
				playQueue.moveToNextStrict();
			}
			prepareCurrentSong();
			sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
			if (!netPlay) {
				play();
			}
		}
	}

	private void restartTimeout(boolean canPlay) {
		// Removes every pending timeout message before posting one, so at most one stays queued.
		timeoutHandler.removeCallbacksAndMessages(null);
		Message message = timeoutHandler.obtainMessage();
		timeoutHandler.sendMessageDelayed(message, 60 * 1000);
	}

	public long getCurrentSongId() {
		// Returns -1 when there is no current song, including right after stopPlayback.
		long currentId = -1;
		KGSong song = currentSong;
		if (song != null) {
			try {
				currentId = song.getId();
				return currentId;
			} catch (Exception e) {
				return currentId;
			}
		}
		return currentId;
	}

	public void playAt(int position, boolean canplay) {
		// Locks the service object rather than queueMonitor; play() runs only when canplay is set,
		// for local and network songs alike.
		synchronized (this) {
			playQueue.setCurrentIndex(position);
			prepareCurrentSong();
			if (canplay) {
				play();
			}
			sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
		}
	}

	public String getCurrentArtist() {
		KGSong song = currentSong;
		if (song != null) {
			return song.getArtistName();
		}
		return "";
	}

	public String getCurrentAlbum() {
		KGSong song = currentSong;
		if (song != null) {
			return song.getAlbumName();
		}
		// With no current song the album falls back to the unknown-artist string resource.
		return getString(R.string.unknown_artist_name);
	}

	public String getCurrentTitle() {
		KGSong song = currentSong;
		if (song != null) {
			return song.getTrackName();
		}
		return "";
	}

	public String getCurrentDisplayName() {
		KGSong song = currentSong;
		if (song != null) {
			return song.getDisplayName();
		}
		return "";
	}

	public long getDuration() {
		KGSong song = currentSong;
		// The player's duration is used once a source is loaded; before that the song's stored
		// duration, if positive, else -1.
		if (player != null && playerReady) {
			return player.getDuration();
		} else if (song != null && song.getDuration() > 0) {
			return song.getDuration();
		} else {
			return -1;
		}
	}

	public long getPosition() {
		// -1 when no source is loaded.
		long position = -1;
		if (player != null && playerReady) {
			position = player.getCurrentPosition();
			KGSong track = currentSong;
			// Reading the position while netPlay is set also offers a play stat to
			// SongPlayStatDispatcher, so this call is not side-effect free.
			if (isNetPlay()) {
				if (track != null) {
					SongPlayStatDispatcher.trySendSongStat(getApplicationContext(), position, getDuration(), currentSong);
				}
			}
		}
		return position;
	}

	public boolean seekTo(int whereto) {
		boolean canSeek = false;
		if (player != null && playerReady) {
			// Targets are clamped: with duration 200000, 250000 becomes 200000 and -5 becomes 0.
			if (whereto < 0) {
				whereto = 0;
			}
			if (whereto > player.getDuration()) {
				whereto = (int) player.getDuration();
			}
			player.seekTo(whereto);
			// A seek to a positive position during network play also offers a play stat; seeking
			// to 0 does not.
			if (whereto > 0) {
				KGSong track = currentSong;
				if (isNetPlay()) {
					if (track != null) {
						SongPlayStatDispatcher.trySendSongStat(getApplicationContext(), whereto, getDuration(), track);
					}
				}
			}
			canSeek = true;
		}
		return canSeek;
	}

	public void setRepeatMode(int repeatmode) {
		repeatMode = repeatmode;
	}

	final void setPlayMode(int playmode) {
		PlayMode mode;
		// Values outside 0 to 3 fall back to 1 and REPEAT_ALL, so 7 becomes mode 1; the chosen
		// mode's label is shown to the user.
		switch (playmode) {
			case 0:
				playQueue.setPlayMode(0);
				mode = PlayMode.SEQUENCE;
				break;
			case 1:
				playQueue.setPlayMode(1);
				mode = PlayMode.REPEAT_ALL;
				break;
			case 2:
				playQueue.setPlayMode(2);
				mode = PlayMode.REPEAT_SINGLE;
				break;
			case 3:
				playQueue.setPlayMode(3);
				mode = PlayMode.RANDOM;
				break;
			default:
				playQueue.setPlayMode(1);
				mode = PlayMode.REPEAT_ALL;
				break;
		}
		showInfo(mode.getLabel());
	}

	public void setDataSource(String path) {
		synchronized (sourceLock) {
			try {
				playState = 3;
				LogUtil.logDebug("FFMpegMediaPlayer", "setDataSource reset");
				// Every attempt starts from a reset player, so a failure below leaves no old
				// source loaded.
				player.reset();
				if (ffmpegPlayer != null) {
					ffmpegPlayer.setNetPlay(netPlay);
				}
				if (path.startsWith("content://") || path.startsWith("http://")) {
					if (!MediaSupport.isFfmpegLoaded()) {
						player.setDataSource(this, Uri.parse(path));
						player.prepareAsync();
					}
				} else {
					if (FileUtils.fileExists(path)) {
						// The song's extension, when set, is passed with the path; local files are
						// prepared synchronously.
						if (currentSong != null && !TextUtils.isEmpty(currentSong.getExtName())) {
							player.setDataSourceWithName(path, currentSong.getExtName());
						} else {
							player.setDataSource(path);
						}
						player.prepare();
					} else {
						// A missing local file stops playback and returns with playerReady still
						// false.
						stopPlayback(false);
						return;
					}
				}
				// 3 is AudioManager.STREAM_MUSIC.
				player.setAudioStreamType(3);
				if (MediaSupport.isFfmpegLoaded()) {
					long actualPlayTime = player.getDuration();
					if (isNetPlay()) {
						if (!CommonUtils.isCacheValid(path, actualPlayTime)) {
							playerReady = false;
							playRetries++;
							// Failures below maxRetries return quietly; with the default 20,
							// failures 1 to 19 return and the 20th reports, stops and asks for a
							// retry.
							if (playRetries < maxRetries) {
								return;
							}
							sendFailStat(playQueue.getCurrentSong(),4);
							stop();
							showInfo(getString(R.string.play_faile));
							sendRetry();
							return;
						}
					}
				}
			} catch (Exception e) {
				LogUtil.logDebug("play error");
				playerReady = false;
				if (netPlay) {
					playRetries++;
					if (playRetries < maxRetries) {
						return;
					}
					sendFailStat(playQueue.getCurrentSong(),4);
					stop();
					showInfo(getString(R.string.info_play_failure_unsupported));
					// A failed temp file is renamed with the error suffix.
					if (!TextUtils.isEmpty(path) && path.endsWith(DirectoryPaths.TEMP_SUFFIX)) {
						FileUtils.renameFile(path, path.replace(DirectoryPaths.TEMP_SUFFIX, DirectoryPaths.ERROR_SUFFIX));
					}
					sendRetry();
				} else {
					// Local failures send a fail stat and a retry at most five times.
					if (openRetries < 5) {
						openRetries++;
						sendFailStat(playQueue.getCurrentSong(),4);
						sendRetry();
					}
				}
				if (!TextUtils.isEmpty(path)) {
					String downloadPath = AppSettings.getInstance().getDownloadedFolder();
					// A file in the download folder that is actually a JPEG loses its database
					// row, and listeners are told it was deleted.
					if (!TextUtils.isEmpty(downloadPath) && path.contains(downloadPath) && FileUtils.isJpegFile(path)) {
						KGSong songFromLocalDb = LocalSongStore.findSongByPath(path);
						if (songFromLocalDb != null) {
							LocalSongStore.deleteSongById(songFromLocalDb.getId());
							sendBroadcast(new Intent("com.zaltatro.android.delete_audio_over"));
						}
					}
				}
				return;
			}
			// The success path: counters reset, the listener is attached, and playerReady and
			// playPending are set before lyric waiters are woken.
			playRetries = 0;
			openRetries = 0;
			player.setListener(playerListener);
			playerReady = true;
			playPending = true;
			synchronized (LyricAvatarManager.lock) {
				LyricAvatarManager.lock.notifyAll();
			}
		}
	}

	public void start() {
		player.start();
		playState = 2;
		playPending = false;
		// statsStarted gates the position saving in stopPlayback.
		statsStarted = true;
	}

	public void release() {
		// stop() runs while the player still exists, so statistics are read from it before it is
		// freed.
		stop();
		if (player != null) {
			player.release();
			player = null;
		}
		playState = -1;
	}

	private void prepareToPlay() {
		if (playState == 0) {
			// The new-source branch clears the playing flag and sets playState to 7 before handing
			// off.
			playRetries = 0;
			setErrorState();
			synchronized (queueMonitor) {
				long songId = getCurrentSongId();
				String songData = currentSong.getFilePath();
				// A song with an id but no stored path gets the cache path written to its
				// content-provider row.
				if (songId > 0 && TextUtils.isEmpty(songData)) {
					String filePath = currentFilePath;
					ContentValues values = new ContentValues();
					values.put("filePath", filePath);
					Uri uri = ContentUris.withAppendedId(SongContract.CONTENT_URI, songId);
					getContentResolver().update(uri, values, null, null);
				}
				synchronized (BackgroundServiceManager.connectLock) {
					BackgroundServiceManager.connectLock.notifyAll();
				}
				// Pushes the song when BackgroundServiceManager is bound; otherwise a
				// DelayedStopTask thread is started.
				if (BackgroundServiceManager.isBound()) {
					pushToService();
				} else {
					new Thread(new DelayedStopTask(this)).start();
				}
			}
			PlayRecordInfo info = new PlayRecordInfo();
			info.setPara(0);
			info.setCount(1);
			info.setEventId(24);
			StatisticsHelper.start(new StatisticsUploadTask(getBaseContext(), info));
			StatisticsUploadTask.pendingCount = 0;
			PlayRecordInfo playRecord = new PlayRecordInfo();
			playRecord.setPara(0);
			playRecord.setCount(1);
			playRecord.setEventId(43);
			StatisticsHelper.start(new StatisticsUploadTask(getBaseContext(), playRecord));
		} else if (playState != 4 && isPlaying()) {
			return;
		} else {
			play();
			playState = 2;
		}
	}

	final void pushToService() {
		// Without FFmpeg the song is only downloaded by hash; with it the service is asked to play
		// from the cache path with quality and bitrate.
		if (!MediaSupport.isFfmpegLoaded()) {
			BackgroundServiceManager.downloadSongByHash(currentSource, currentHash, currentExtName, currentQuality);
		} else {
			BackgroundServiceManager.playMusic(currentSource, currentHash, currentExtName, currentFilePath, currentQuality, currentBitrate);
		}
	}

	private void setErrorState() {
		playing = false;
		playState = 7;
	}

	void showInfo(String info) {
		KugouApplication.postInfo(info);
	}

	final void sendRetry() {
		// Removing first keeps at most one check-play message queued, however often retries are
		// requested.
		backgroundHandler.removeMessages(msgCheckPlay);
		backgroundHandler.sendEmptyMessage(msgCheckPlay);
	}

	public int getSessionLevel() {
		return sessionLevel;
	}

	public void setSessionLevel(int level) {
		sessionLevel = level;
	}

	private void restoreSavedPlayMode(boolean canRestore) {
		// A one-shot restore: the saved mode is applied once and the slot reset to NO_POSITION.
		if (savedPlayMode != PlayQueue.NO_POSITION) {
			playQueue.setPlayMode(savedPlayMode);
			savedPlayMode = PlayQueue.NO_POSITION;
		}
	}

	final PlayMode getPlayMode() {
		PlayMode mode;
		// Mirrors setPlayMode's mapping; any unknown stored value reads as REPEAT_ALL.
		if (playQueue.getPlayMode() == 3) {
			mode = PlayMode.RANDOM;
		} else if (playQueue.getPlayMode() == 2) {
			mode = PlayMode.REPEAT_SINGLE;
		} else if (playQueue.getPlayMode() == 1) {
			mode = PlayMode.REPEAT_ALL;
		} else if (playQueue.getPlayMode() == 0) {
			mode = PlayMode.SEQUENCE;
		} else {
			mode = PlayMode.REPEAT_ALL;
		}
		return mode;
	}

	final int getQueueIndex() {
		return playQueue.getCurrentIndex();
	}

	public void applyEqualizer(int[] values) {
		IntArrayTracker input = new IntArrayTracker();
		input.setValues(values);
		// Unlike the setters below, this needs a non-null player; initPlayer calls it right after
		// creating one.
		player.applyEqualizer(input);
	}

	public void setPan(int pan) {
		if (player != null) {
			player.setPan(pan);
		}
	}

	public void setAuxLevel(int level) {
		if (player != null) {
			player.setAuxLevel(level);
		}
	}

	public void setAuxMode(int mode) {
		if (player != null) {
			player.setAuxMode(mode);
		}
	}

	final boolean isPlayerReady() {
		// False when no player exists, whatever the flag holds.
		if (player != null) {
			return playerReady;
		}
		return false;
	}

	void updateExtName(String extName) {
		long songId = getCurrentSongId();
		if (songId > 0) {
			// Stored lowercase in the database, but the song and currentExtName keep the caller's
			// case, so "MP3" is saved as "mp3".
			LocalSongStore.updateExtName(extName.toLowerCase(), songId);
			long fileId = currentSong.getRank();
			// The song's rank, when positive, is passed as the file id for the playlist row.
			if (fileId > 0) {
				PlaylistSongStore.updateExtName(extName.toLowerCase(), songId, fileId);
			}
			currentSong.setExtName(extName);
			currentExtName = extName;
		}
	}
}

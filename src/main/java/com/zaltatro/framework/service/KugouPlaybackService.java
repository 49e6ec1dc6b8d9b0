/*
 * Runs music playback as a sticky Android service that clients bind to. A PlayQueue, changed under
 * queueSyncLock, picks the current song. openCurrentSong then either loads a local file or content
 * URI into the BasePlayer through setDataSourceAndPlay, or hands a network song to
 * BackgroundServiceManager, which later calls back through PlayerCallback.playFile. play, pause,
 * playNext and playPrevious drive the player and announce each change with broadcastAction. Work
 * is split between playHandler on the main looper and backgroundHandler on a worker thread.
 * idleStopHandler ends the service a minute after playback goes idle, and sourceLock serializes
 * opening and resetting the player.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.eq.EqPresetHelper;
import com.zaltatro.android.app.lockscreen.LockScreenReceiver;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.app.startup.StatisticsConfig;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mv.MVPlaybackActivity;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.player.BasePlayer;
import com.zaltatro.framework.player.FFMpegPlayer;
import com.zaltatro.framework.player.PhoneAudioController;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.player.PlayQueue;
import com.zaltatro.framework.player.SystemMediaPlayer;
import com.zaltatro.framework.player.equalizer.IntArrayTracker;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.scan.KGSongScanner;
import com.zaltatro.framework.service.entity.PlayErrorInfo;
import com.zaltatro.framework.service.handler.AppWidgetUpdater;
import com.zaltatro.framework.service.handler.ChannelSongAdder;
import com.zaltatro.framework.service.handler.LyricAvatarManager;
import com.zaltatro.framework.service.handler.NotificationHelper;
import com.zaltatro.framework.service.handler.ShakeDetector;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.setting.operator.PlaySettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.playrecord.PlayRecordHelper;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 主播放服务: 播放队列和播放模式, 本地/网络歌曲 (网络歌曲由后台服务边下边播, 见
 * BackgroundServiceManager), 音效, 空闲自动停止, 通知栏, 桌面插件, 歌词和歌手写真, 以及 MV 的
 * 音视频 (经 BasePlayer 的 MV 后端). 界面通过 ServiceUtil 绑定, onBind 返回 PlaybackServiceImpl.
 * 播放器只在 MediaSupport.isFfmpegLoaded() 时用 FFMpegPlayer, 否则用 SystemMediaPlayer.
 */
public class KugouPlaybackService extends BaseService {
	/** 播放状态: 0 准备网络歌曲, 2 播放中, 3 停止, 4 暂停, 5 播放完, 7 出错, -1 未初始化 */
	static int playState = -1;

	/**
	 * Delay in milliseconds (60 000, one minute) used by resetIdleTimer before the idle-stop
	 * message fires.
	 */
	private static final int IDLE_DELAY = 60 * 1000;

	/**
	 * Holds the songs, the current index and the play mode; the methods below that change it take
	 * queueSyncLock around the change.
	 */
	PlayQueue playQueue = new PlayQueue();
	/**
	 * Created by initPlayer: an FFMpegPlayer when the native library has loaded, otherwise a
	 * SystemMediaPlayer. onDestroy releases it and sets it to null, so most methods here test it
	 * for null first.
	 */
	BasePlayer mediaPlayer;
	/**
	 * Stays null unless the process controller is an AppStartup when onCreate runs.
	 */
	StatisticsConfig statisticsConfig;
	LyricAvatarManager lyricAvatarManager;
	KGSongScanner songScanner;
	ChannelSongAdder channelSongAdder;
	ShakeDetector shakeDetector;
	NotificationHelper notificationHelper;
	PhoneAudioController phoneAudioController;
	private AppWidgetUpdater widgetUpdater;

	/**
	 * Runs on the main looper. showErrorAndSkip posts message 3 on it, and onUnbind keeps the
	 * service alive while a message 1 is still pending here.
	 */
	Handler playHandler;
	/**
	 * Runs on workerThread. It receives the opened song as message 1, the delayed play record from
	 * stopPlayer as message 2, progress ticks as message 3, message 5 on each start, and message 9
	 * once from onCreate.
	 */
	Handler backgroundHandler;
	private Handler idleStopHandler;
	private HandlerThread workerThread;
	/**
	 * Partial wake lock that is not reference counted, so the single release in onDestroy drops it
	 * however many times it was acquired.
	 */
	PowerManager.WakeLock wakeLock;

	/**
	 * Listener of the player for its events; playFile also routes a finished network download into
	 * the player through it.
	 */
	private final PlayerCallback playerCallback = new PlayerCallback(this);
	/**
	 * Effect callback of the player; openMv sets it again after switching to the MV backend.
	 */
	private final MvPlayerCallback mvCallback = new MvPlayerCallback(this);
	private PlaybackCommandReceiver commandReceiver;
	private SdcardStateReceiver sdcardReceiver;
	private AvatarUpdateReceiver avatarReceiver;
	/** SCREEN_OFF opens the app's lock screen while music plays (registered here: a manifest receiver never gets it). */
	private LockScreenReceiver lockScreenReceiver;
	private IBinder binder;

	/**
	 * Guards playQueue. removeQueueIndex relies on its callers already holding it.
	 */
	final Object queueSyncLock = new Object();
	/**
	 * Serializes setDataSourceAndPlay and stopPlayer, so a reset never runs in the middle of
	 * opening a source.
	 */
	private final Object sourceLock = new Object();

	/**
	 * Song last opened by openCurrentSong; null before that and after clearQueueAndStop. The
	 * getters read it once into a local so a concurrent change cannot split one answer.
	 */
	private KGSong currentSong;
	private String currentHash;
	private String currentExtName;
	private String currentDisplayName;
	private String currentFilePath;
	private String currentSource;
	/**
	 * Starts as "" and is set to the local path, content URI or cache path of the song being
	 * played. refreshPlaybackState compares it with the ejected mount path.
	 */
	private String currentAudioPath = "";
	private int currentQuality = SongQuality.QUALITY_NONE.getValue();
	/**
	 * Taken from the song's status value in openCurrentSong and used as kilobits per second.
	 * getFileSizePerSecond turns it into bytes per second, and getDurationOrEstimate turns bytes
	 * into milliseconds.
	 */
	private int currentBitrate = -1;
	/**
	 * Row id returned by PlayRecordHelper.insertPlayRecord for the open song. 0 means no record is
	 * waiting; stopPlayer sends the record once and then clears this.
	 */
	private long statisticsId;
	/**
	 * Byte counts of the network song. startNetPlay resets both to 0, and setTotalSize and
	 * setDownloadedSize update them.
	 */
	private long totalSize;
	private long downloadedSize;
	/**
	 * Songs in most-recent-first order, locked on the list itself rather than queueSyncLock.
	 * openCurrentSong removes the song and puts it back at index 0, so each song appears once.
	 */
	private final ArrayList<KGSong> recentSongs = new ArrayList<KGSong>();
	/**
	 * Picks a random queue index through nextDifferentRandom when openQueue or setQueuePosition
	 * gets a position outside the queue.
	 */
	private final NonRepeatRandom orderPicker = new NonRepeatRandom();

	/**
	 * -1 until the first onStartCommand. onUnbind passes it to stopSelf(int), which only stops the
	 * service if no newer start request has arrived since.
	 */
	int lastStartId = -1;
	int errorSkipCount;
	int errorRecoveryMode;
	int errorCount;
	int restoredPosition;
	/**
	 * Set to 1 by playNext and to 3 by playPrevious; nothing else in this class changes it.
	 */
	int repeatMode = 1;
	private int musicType;
	private int playRetries;

	boolean isBound;
	boolean isPlaying;
	boolean isPreparing;
	boolean isBuffering;
	/** MV 界面占用播放器时为 true (ServiceUtil.setMvActivityVisible / isMvMode) */
	boolean isMvMode;
	boolean hasMp3Played;
	boolean autoPlayOnRestore;
	boolean autoPlayPending;
	boolean useTotalDuration;
	/**
	 * True only after setDataSourceAndPlay finished without an exception, and cleared by
	 * stopPlayer. play, seekTo, getPosition and the duration reads all depend on it.
	 */
	boolean isMediaPrepared;
	/**
	 * Read only by isNetBufferedNotPrepared here; nothing in this class sets it.
	 */
	boolean hasBuffered;
	boolean isNetPlay;
	boolean isCaching;
	boolean isLoadingMedia;
	boolean isAutoSkip;
	/**
	 * Written only through setStopAfterCurrent in this class.
	 */
	boolean stopAfterCurrent;
	boolean sdcardEjected;
	boolean needsRestore;
	boolean isLoadingRadioMode;
	/**
	 * Set by openMv when music was playing. closeMv clears it and resumes the music.
	 */
	private boolean resumeAfterMv;
	/**
	 * Set by refreshPlaybackState when the ejected card holds the current file, and cleared by the
	 * next successful play.
	 */
	private boolean abnormalStopped;

	@Override
	public void onCreate() {
		super.onCreate();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The class name serves as the wake lock's tag.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.setReferenceCounted(false);
		// Background messages run on this thread. onDestroy quits its looper, which drops any
		// messages still queued.
		workerThread = new HandlerThread("KugouPlaybackService$backgroundThread");
		workerThread.start();
		backgroundHandler = new ServiceMessageHandler(this, workerThread.getLooper());
		playHandler = new PlaybackMessageHandler(this, Looper.getMainLooper());
		idleStopHandler = new IdleStopHandler(this);
		// Settings are only available when the process controller is an AppStartup.
		if (KugouApplication.getProcessController() instanceof AppStartup) {
			statisticsConfig = ((AppStartup) KugouApplication.getProcessController()).getSettings();
		}
		lyricAvatarManager = new LyricAvatarManager(this);
		lyricAvatarManager.registerCommandReceiver();
		songScanner = new KGSongScanner(this);
		channelSongAdder = new ChannelSongAdder(this);
		shakeDetector = new ShakeDetector(this);
		notificationHelper = new NotificationHelper(this);
		phoneAudioController = new PhoneAudioController(this);
		widgetUpdater = new AppWidgetUpdater(this);
		widgetUpdater.registerReceiver();
		// The saved play mode is applied before any song is opened, so the first playNext or
		// random pick already follows it.
		playQueue.setPlayMode(PlaySettings.getInstance().getPlayMode());
		// Comes after the helpers are built because initPlayer applies the saved sound effects and
		// installs the callbacks on the new player.
		initPlayer();

		// Built in onCreate, which always runs before onStartCommand, so commandReceiver is never
		// null when onStartCommand forwards intents to it.
		commandReceiver = new PlaybackCommandReceiver(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction("com.zaltatro.android.music.musicservicecommand.next");
		commandFilter.addAction("com.zaltatro.android.music.musicservicecommand.previous");
		commandFilter.addAction("com.zaltatro.android.music.musicservicecommand.togglepause");
		commandFilter.addAction("com.zaltatro.android.music.musicservicecommand.pause");
		commandFilter.addAction("com.zaltatro.android.music.musicservicecommand.switch_playmode");
		registerReceiver(commandReceiver, commandFilter);
		sdcardReceiver = new SdcardStateReceiver(this);
		IntentFilter sdcardFilter = new IntentFilter();
		sdcardFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		sdcardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media eject and mount broadcasts carry a file: data URI, and a filter without that
		// scheme would not match them.
		sdcardFilter.addDataScheme("file");
		registerReceiver(sdcardReceiver, sdcardFilter);
		avatarReceiver = new AvatarUpdateReceiver(this);
		registerReceiver(avatarReceiver, new IntentFilter("com.zaltatro.android.music.notificationavatarchanged"));
		lockScreenReceiver = new LockScreenReceiver();
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(lockScreenReceiver, screenFilter);

		// Queued after every receiver is registered, so the worker's startup work sees a fully
		// built service.
		backgroundHandler.sendEmptyMessage(9);
		// A service that is started but never bound or played still stops after a minute.
		resetIdleTimer(this, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.logInfo("Service", "KugouPlaybackService onDestroy");
		unregisterReceiver(commandReceiver);
		unregisterReceiver(sdcardReceiver);
		unregisterReceiver(avatarReceiver);
		unregisterReceiver(lockScreenReceiver);
		widgetUpdater.unregisterReceiver();
		lyricAvatarManager.unregisterCommandReceiver();
		lyricAvatarManager.release();
		phoneAudioController.stopPhoneListening();
		phoneAudioController.unregisterHeadsetReceiver();
		shakeDetector.unregister();
		notificationHelper.cancelNotification();
		// Passes false because restarting the idle timer makes no sense in a dying service;
		// onDestroy clears idleStopHandler a few lines below anyway.
		stopPlayback(this, false);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Returns the shared static state to "not initialized", so a later instance does not start
		// from the last song's state.
		playState = -1;
		idleStopHandler.removeCallbacksAndMessages(null);
		playHandler.removeCallbacksAndMessages(null);
		wakeLock.release();
		if (workerThread != null) {
			// Ends the worker thread started in onCreate; the null check covers a destroy without
			// a finished create.
			workerThread.getLooper().quit();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No idle stop while a client is bound.
		idleStopHandler.removeCallbacksAndMessages(null);
		isBound = true;
		// One binder object serves every bind.
		if (binder == null) {
			binder = new PlaybackServiceImpl(this);
		}
		return binder;
	}

	@Override
	public void onRebind(Intent intent) {
		// Called because onUnbind returned true; the idle timer is cancelled as in onBind.
		idleStopHandler.removeCallbacksAndMessages(null);
		isBound = true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		isBound = false;
		// Only an idle service reacts to the last unbind. One with songs queued, or with message 1
		// pending on playHandler, waits out the idle timer; an empty one stops at once.
		if (!isPlaybackActive()) {
			if (playQueue.getSize() > 0 || playHandler.hasMessages(1)) {
				resetIdleTimer(this, true);
			} else {
				stopSelf(lastStartId);
			}
		}
		// true asks the system to call onRebind, not onBind, when a client binds again.
		return true;
	}

	/**
	 * Commands from the widgets, the notification and the mini lyric (component intents) go
	 * through the same receiver as the broadcasts.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		idleStopHandler.removeCallbacksAndMessages(null);
		// A null intent (a sticky restart) or one with neither an action nor a "command" extra
		// only restarts the idle timer.
		if (intent != null && (intent.getAction() != null || intent.getStringExtra("command") != null)) {
			commandReceiver.onReceive(this, intent);
		}
		resetIdleTimer(this, true);
		// START_STICKY makes the system recreate the service after it is killed, with a null
		// intent.
		return START_STICKY;
	}

	final void initPlayer() {
		// Frees the old native or system player before replacing it.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (MediaSupport.isFfmpegLoaded()) {
			mediaPlayer = new FFMpegPlayer(getApplicationContext());
		} else {
			mediaPlayer = new SystemMediaPlayer(getApplicationContext());
		}
		mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		mediaPlayer.setListener(playerCallback);
		mediaPlayer.setEffectCallback(mvCallback);
		// Reapplies the stored sound effects to each new player. Bass boost and surround are
		// skipped at 0, and balance is skipped at 50.
		setEqualizerBands(EqPresetHelper.getBandLevels(this));
		int bandOne = EqPresetHelper.getBandOne(this);
		if (bandOne != 0) {
			setBassBoost(bandOne);
		}
		int bandTwo = EqPresetHelper.getBandTwo(this);
		if (bandTwo != 0) {
			setSurroundSound(bandTwo);
		}
		int bandThree = EqPresetHelper.getBandThree(this);
		if (bandThree != 50) {
			setBalance(bandThree);
		}
	}

	// ---------------------------------------------------------------- static helpers

	static void stopPlayback(KugouPlaybackService service, boolean restartIdleTimer) {
		service.stopPlayer(restartIdleTimer);
	}

	/**
	 * The extras come from the current song: with none, id is -1, artist, track and display are
	 * "", and album is the unknown-name string.
	 */
	static void broadcastAction(KugouPlaybackService service, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("id", Long.valueOf(service.getCurrentSongId()));
		intent.putExtra("artist", service.getCurrentArtist());
		intent.putExtra("album", service.getCurrentAlbum());
		intent.putExtra("track", service.getCurrentTrack());
		// The playing bar (MediaStateReceiver) shows the song from "display".
		intent.putExtra("display", service.getCurrentTitle());
		intent.putExtra("playing", service.isPlaybackActive());
		service.sendBroadcast(intent);
		// Only metadata and play-state changes redraw the notification; the argument is 1 while
		// playing and 2 otherwise.
		if ("com.zaltatro.android.music.metachanged".equals(action)
				|| "com.zaltatro.android.music.playstatechanged".equals(action)) {
			service.notificationHelper.showSongNotification(service.isPlaybackActive() ? 1 : 2);
		}
	}

	static void setStopAfterCurrent(KugouPlaybackService service, boolean stop) {
		service.stopAfterCurrent = stop;
	}

	/**
	 * Stores the value first so a later initPlayer applies it again, then sets it on the current
	 * player.
	 */
	static void saveBassBoost(KugouPlaybackService service, int value) {
		EqPresetHelper.setBandOne(service, value);
		service.setBassBoost(value);
	}

	/**
	 * A null or empty array changes nothing and sends no broadcast. Songs are replaced but nothing
	 * is opened or started.
	 */
	static void setQueue(KugouPlaybackService service, KGSong[] infos, boolean forceShuffle) {
		if (infos == null || infos.length == 0) {
			return;
		}
		synchronized (service.queueSyncLock) {
			service.playQueue.replaceSongs(infos, forceShuffle);
		}
		broadcastAction(service, "com.zaltatro.android.music.listchanged");
	}

	/**
	 * Inserts the songs after the current one (ServiceUtil.insertSongs); with needResetPlay the
	 * first of them starts at once, else they wait behind the current song ("play later").
	 */
	static void addSongs(KugouPlaybackService service, KGSong[] infos, boolean needResetPlay) {
		if (infos == null || infos.length == 0) {
			return;
		}
		boolean wasEmpty;
		synchronized (service.queueSyncLock) {
			// wasEmpty is read under the lock so the choice of replace, enqueue or insert matches
			// the queue the change is made on. An empty queue always takes the songs as a new
			// list, whatever needResetPlay says.
			wasEmpty = service.playQueue.getSize() == 0;
			if (wasEmpty) {
				service.playQueue.replaceSongs(infos, false);
			} else if (!needResetPlay) {
				service.playQueue.enqueueSongs(infos);
			} else {
				service.playQueue.insertAfterCurrent(infos);
			}
		}
		// The list broadcast goes out before playAt, so listeners see the new queue before the
		// metadata change.
		broadcastAction(service, "com.zaltatro.android.music.listchanged");
		if (needResetPlay) {
			if (wasEmpty) {
				service.playAt(0, true);
			} else {
				// insertAfterCurrent has already made the first inserted song the current one.
				service.playAt(service.playQueue.getCurrentIndex(), true);
			}
		}
	}

	/**
	 * Stores the preset index, then reads back the band levels that EqPresetHelper derives for it
	 * and sends them to the player.
	 */
	static void setEqPreset(KugouPlaybackService service, int index) {
		EqPresetHelper.setEqMode(service, index);
		service.setEqualizerBands(EqPresetHelper.getBandLevels(service));
	}

	/** The background service has the network song's file or stream at path: it plays from there (true once opened). */
	static boolean playFile(KugouPlaybackService service, String path) {
		return service.playerCallback.playFile(path);
	}

	/**
	 * Marks the error state and clears isPlaying without stopping the player. An empty message
	 * shows no toast, but the state broadcast is still sent.
	 */
	static void showPlayError(KugouPlaybackService service, PlayErrorInfo info) {
		if (info == null) {
			return;
		}
		playState = 7;
		service.isPlaying = false;
		if (!TextUtils.isEmpty(info.getMessage())) {
			toastMessage(service, info.getMessage());
		}
		broadcastAction(service, "com.zaltatro.android.music.playstatechanged");
	}

	static int removeById(KugouPlaybackService service, long[] ids) {
		if (ids == null || ids.length == 0) {
			return 0;
		}
		int removed = 0;
		synchronized (service.queueSyncLock) {
			ArrayList<KGSong> songs = service.playQueue.getSongList();
			// Walks backwards so that removing index i does not shift the indexes still to be
			// checked. For queue [A, B, A] and ids {A}, index 2 then index 0 are removed and 2 is
			// returned.
			for (int i = songs.size() - 1; i >= 0; i--) {
				long songId = songs.get(i).getId();
				for (long id : ids) {
					if (id == songId) {
						// Runs under queueSyncLock; removing the current song stops the player and
						// opens the new current one inside the lock.
						service.removeQueueIndex(i);
						removed++;
						break;
					}
				}
			}
		}
		if (removed > 0) {
			broadcastAction(service, "com.zaltatro.android.music.listchanged");
		}
		return removed;
	}

	static int removeByHash(KugouPlaybackService service, String[] hashs) {
		if (hashs == null || hashs.length == 0) {
			return 0;
		}
		int removed = 0;
		synchronized (service.queueSyncLock) {
			ArrayList<KGSong> songs = service.playQueue.getSongList();
			for (int i = songs.size() - 1; i >= 0; i--) {
				String hash = songs.get(i).getHashValue();
				for (String h : hashs) {
					// Hashes are compared without case. A null entry in hashs is skipped, and a
					// queued song with a null hash never matches.
					if (h != null && h.equalsIgnoreCase(hash)) {
						service.removeQueueIndex(i);
						removed++;
						break;
					}
				}
			}
		}
		if (removed > 0) {
			broadcastAction(service, "com.zaltatro.android.music.listchanged");
		}
		return removed;
	}

	/**
	 * Restarts the one-minute idle timer (IdleStopHandler stops the service when nothing plays and
	 * nobody is bound); with restart false it is only cancelled.
	 */
	static void resetIdleTimer(KugouPlaybackService service, boolean restart) {
		// Clears every pending message first, so at most one idle-stop message is ever pending.
		service.idleStopHandler.removeCallbacksAndMessages(null);
		if (restart) {
			service.idleStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
		}
	}

	/**
	 * Stopping comes first and restarts the idle timer, so an emptied service still winds down
	 * after a minute.
	 */
	static void stopAndClearQueue(KugouPlaybackService service, boolean notify) {
		stopPlayback(service, true);
		service.clearQueue(notify);
	}

	static void reportPlayFailure(KugouPlaybackService service, KGSong song, int status) {
		// Only runs while statistics tracing is on. The key combines hash, an empty string and
		// quality; callers here pass status 3 for a missing local file and 4 for a failed open.
		if (BackgroundServiceManager.isStatisticsTraceEnabled() && song != null) {
			String statsKey = SongDownloadManager.buildTaskKey(song.getHashValue(), "", song.getQuality());
			PlaybackStatEvent.startRecord(statsKey, song, service.getPlayModeEnum(), service.getPosition(), service.getDuration(), status);
			BackgroundServiceManager.addStatistic(new PlaybackStatEvent(service, statsKey));
		}
	}

	/**
	 * The decoder found another format than the extension said (FFMpegPlayer.correctDecode): the
	 * song and its library rows take the real extension.
	 */
	static void updateCurrentExtName(KugouPlaybackService service, String extName) {
		// Needs a current song and a non-empty extension. Library rows get the lowercase form,
		// while the song object and currentExtName keep the case as given.
		if (TextUtils.isEmpty(extName) || service.currentSong == null) {
			return;
		}
		long songId = service.getCurrentSongId();
		// Rows are updated only for a song with a positive id, and the playlist row only when the
		// rank is positive too.
		if (songId > 0) {
			LocalSongStore.updateExtName(extName.toLowerCase(), songId);
			long fileId = service.currentSong.getRank();
			if (fileId > 0) {
				PlaylistSongStore.updateExtName(extName.toLowerCase(), songId, fileId);
			}
		}
		service.currentSong.setExtName(extName);
		service.currentExtName = extName;
	}

	static void showErrorAndSkip(KugouPlaybackService service, PlayErrorInfo info) {
		showPlayError(service, info);
		// Posts message 3 on playHandler 2000 ms after the error is shown, giving the toast time
		// before the handler acts.
		service.playHandler.sendMessageDelayed(service.playHandler.obtainMessage(3), 2000L);
	}

	/**
	 * Routes the text through KugouApplication.postInfo instead of showing a toast here.
	 */
	static void toastMessage(KugouPlaybackService service, String message) {
		KugouApplication.postInfo(message);
	}

	void toastMessage(String message) {
		toastMessage(this, message);
	}

	// ---------------------------------------------------------------- queue

	void openQueue(KGSong[] infos, int position, boolean forceShuffle) {
		if (infos == null || infos.length == 0) {
			return;
		}
		synchronized (queueSyncLock) {
			// The index is chosen after the replace and inside the same lock. For 5 songs,
			// position 2 gives index 2, position -1 (or forceShuffle) gives a random index, and
			// position 7 without forceShuffle gives 0.
			playQueue.replaceSongs(infos, true);
			if (position >= 0 && position < infos.length) {
				playQueue.setCurrentIndex(position);
			} else if (forceShuffle || position < 0) {
				playQueue.setCurrentIndex(orderPicker.nextDifferentRandom(playQueue.getSize()));
			} else {
				playQueue.setCurrentIndex(0);
			}
			// Opening happens inside the lock so no other change can move the current index
			// between the choice and the open. play runs after the lock is released.
			openCurrentSong();
		}
		broadcastAction(this, "com.zaltatro.android.music.listchanged");
		play();
	}

	void setQueuePosition(int index) {
		synchronized (queueSyncLock) {
			// An index outside the queue, such as -1, picks a random song instead of being
			// rejected.
			if (index >= 0 && index < playQueue.getSize()) {
				playQueue.setCurrentIndex(index);
			} else {
				playQueue.setCurrentIndex(orderPicker.nextDifferentRandom(playQueue.getSize()));
			}
			openCurrentSong();
		}
		play();
	}

	int getQueuePosition() {
		return playQueue.getCurrentIndex();
	}

	void playAt(int index, boolean needResetPlay) {
		synchronized (queueSyncLock) {
			// Out-of-range indexes are ignored silently. With needResetPlay false a local song is
			// still opened and prepared, but not started.
			if (index < 0 || index >= playQueue.getSize()) {
				return;
			}
			playQueue.setCurrentIndex(index);
			openCurrentSong();
		}
		if (needResetPlay) {
			play();
		}
	}

	/**
	 * Appends without opening anything; the list broadcast is only sent when needResetPlay is
	 * true.
	 */
	void enqueue(KGSong[] infos, boolean needResetPlay) {
		if (infos == null || infos.length == 0) {
			return;
		}
		synchronized (queueSyncLock) {
			playQueue.enqueueSongs(infos);
		}
		if (needResetPlay) {
			notifyQueueChanged();
		}
	}

	void notifyQueueChanged() {
		broadcastAction(this, "com.zaltatro.android.music.listchanged");
	}

	/**
	 * Returns a copy made under the lock, so callers can iterate it while the queue keeps
	 * changing.
	 */
	KGSong[] getQueueSongs() {
		synchronized (queueSyncLock) {
			ArrayList<KGSong> songs = playQueue.getSongList();
			return songs.toArray(new KGSong[songs.size()]);
		}
	}

	KGSong[] getSongsRange(int startPos, int len) {
		synchronized (queueSyncLock) {
			int size = playQueue.getSize();
			// The whole request is refused when any part falls outside the queue. With 10 songs,
			// (8, 2) returns two songs, (8, 3) returns an empty array, and (3, 0) returns an empty
			// array too.
			if (startPos < 0 || len < 0 || startPos >= size || startPos + len > size) {
				return new KGSong[0];
			}
			ArrayList<KGSong> songs = playQueue.getSongList();
			KGSong[] range = new KGSong[len];
			for (int i = 0; i < len; i++) {
				range[i] = songs.get(startPos + i);
			}
			return range;
		}
	}

	int getQueueSize() {
		return playQueue.getSize();
	}

	void moveQueueItem(int index1, int index2) {
		synchronized (queueSyncLock) {
			playQueue.moveSong(index1, index2);
		}
		notifyQueueChanged();
	}

	/** Removes the songs at positions start..end, both included. */
	int removeRange(int start, int end) {
		int removed = 0;
		synchronized (queueSyncLock) {
			// Both ends are clamped. With 5 songs, (-2, 9) becomes 0..4 and removes 5. On an empty
			// queue end becomes -1, the loop never runs and 0 is returned without a broadcast.
			if (start < 0) {
				start = 0;
			}
			if (end >= playQueue.getSize()) {
				end = playQueue.getSize() - 1;
			}
			// Removes from the end so the lower indexes still point at the same songs.
			for (int i = end; i >= start; i--) {
				removeQueueIndex(i);
				removed++;
			}
		}
		if (removed > 0) {
			notifyQueueChanged();
		}
		return removed;
	}

	/** Removes the queue entries with this song id and file id (rank); a file id of 0 matches any. */
	int removeSongById(long id, long rank) {
		int removed = 0;
		synchronized (queueSyncLock) {
			ArrayList<KGSong> songs = playQueue.getSongList();
			for (int i = songs.size() - 1; i >= 0; i--) {
				KGSong song = songs.get(i);
				// A rank of 0 or less matches every entry with the id. With id 7 and rank 0, every
				// queued copy of song 7 goes; with rank 12, only the copy whose rank is 12.
				if (song.getId() == id && (rank <= 0 || rank == Long.MIN_VALUE || song.getRank() == rank)) {
					removeQueueIndex(i);
					removed++;
				}
			}
		}
		if (removed > 0) {
			notifyQueueChanged();
		}
		return removed;
	}

	private void removeQueueIndex(int index) {
		// The check runs before removeSong because removal can move the current index.
		boolean current = index == playQueue.getCurrentIndex();
		playQueue.removeSong(index);
		// Removing the playing song stops the player and restarts the idle timer, then opens
		// whatever the queue now reports as current, without starting it.
		if (current) {
			stopPlayer(true);
			if (playQueue.getSize() > 0) {
				openCurrentSong();
			}
		}
	}

	/**
	 * Empties the queue but leaves the player and currentSong as they are; clearQueueAndStop is
	 * the variant that also stops.
	 */
	void clearQueue(boolean notify) {
		synchronized (queueSyncLock) {
			playQueue.clear();
		}
		if (notify) {
			broadcastAction(this, "com.zaltatro.android.music.metachanged");
		}
		notifyQueueChanged();
	}

	void clearQueueAndStop() {
		synchronized (queueSyncLock) {
			playQueue.clear();
		}
		stopPlayer(true);
		// With currentSong null, the broadcasts that follow carry the empty defaults, so receivers
		// show no song.
		currentSong = null;
		broadcastAction(this, "com.zaltatro.android.music.metachanged");
		broadcastAction(this, "com.zaltatro.android.music.playbackend");
		notifyQueueChanged();
	}

	/**
	 * After the card came back (SdcardStateReceiver) or when asked through the binder: the current
	 * song of the queue is opened again without starting it.
	 */
	void restoreQueue() {
		synchronized (queueSyncLock) {
			// Reopens only when nothing is open yet. needsRestore is cleared in either case.
			if (playQueue.getSize() > 0 && currentSong == null) {
				openCurrentSong();
			}
			needsRestore = false;
		}
	}

	void reloadQueueAndSeek() {
		// Position and playing state are read before openCurrentSong, because it stops the player
		// and resets both. A position of -1 (not prepared) skips the seek.
		int position = (int) getPosition();
		boolean wasPlaying = isPlaybackActive();
		synchronized (queueSyncLock) {
			openCurrentSong();
		}
		if (position > 0) {
			// Keeps the position for later use as well as seeking to it now; a network song that
			// is not prepared yet ignores the seek.
			restoredPosition = position;
			seekTo(position);
		}
		if (wasPlaying) {
			play();
		}
	}

	void saveAndSetSequence() {
		// Saves the queue's current mode and sets the current playlist setting to -2.
		PlaySettings.getInstance().putInt("play_mode", playQueue.getPlayMode());
		AppStateSettings.getInstance().setCurrentPlayList(-2L);
	}

	KGSong findSongByPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		synchronized (queueSyncLock) {
			ArrayList<KGSong> songs = playQueue.getSongList();
			for (KGSong song : songs) {
				// A queued song matches by hash (ignoring case) or by exact file path, so the same
				// method serves both a hash and a path.
				if (path.equalsIgnoreCase(song.getHashValue()) || path.equals(song.getFilePath())) {
					return song;
				}
			}
		}
		// A file opened from outside (MediaActivity.playFromUri): the library's song, added first when new.
		// Another app's content:// URI (a file manager's) is no file to scan: a song of its own, played from the URI,
		// whose library row (found by the URI when it is opened again) gives it its id.
		KGSong song = LocalSongStore.findSongByPath(path);
		if (song == null && path.startsWith("content://")) {
			// Placeholder title for a song that exists only as another app's URI.
			song = new KGSong("未知来源");
			song.setFilePath(path);
			song.setHashValue("");
			song.setDisplayName(StringUtil.getFileName(Uri.parse(path).getLastPathSegment()));
			ArrayList<KGSong> row = new ArrayList<>();
			row.add(song);
			LocalSongStore.saveSongsToLibrary(row);
		} else if (song == null && songScanner.insertSongRecord(getApplicationContext(), path, false) > 0) {
			song = LocalSongStore.findSongByPath(path);
		}
		return song;
	}

	KGSong[] getRecentSongs() {
		synchronized (recentSongs) {
			return recentSongs.toArray(new KGSong[recentSongs.size()]);
		}
	}

	/** A song was renamed (CommonConfirmDialog, SongInfoDialog): the queued song with this id takes the new display name. */
	void setQueueSongName(long id, String displayName) {
		synchronized (queueSyncLock) {
			// Every queued entry with the id is renamed, not only the first.
			for (Object item : playQueue.getSongList()) {
				KGSong song = (KGSong) item;
				if (song.getId() == id) {
					song.setDisplayName(displayName);
				}
			}
		}
	}

	// ---------------------------------------------------------------- playback

	/**
	 * Opens the current song of the queue: a local file goes to the player at once, a network
	 * song is handed to the background service, which downloads it and calls back through
	 * PlayerCallback.playFile.
	 */
	final void openCurrentSong() {
		// With the card unmounted only a toast is shown; the player and currentSong are left
		// untouched.
		if (!CommonUtils.isSdCardMounted()) {
			toastMessage(getString(R.string.info_play_failure_external_storage_unmount));
			return;
		}
		// The previous song stops (its play record is queued) before the fields below are
		// overwritten.
		stopPlayer(false);
		KGSong song = playQueue.getCurrentSong();
		currentSong = song;
		if (song == null) {
			return;
		}
		// The song moves to the front of the recent list even if opening it fails below.
		synchronized (recentSongs) {
			recentSongs.remove(song);
			recentSongs.add(0, song);
		}
		currentHash = song.getHashValue();
		currentExtName = song.getExtName();
		currentQuality = song.getQuality();
		currentBitrate = song.getStatus();
		String remark = song.getFilePath();
		isNetPlay = false;
		// Songs of type 0, or any song whose file already exists, are played locally. A local
		// content URI also goes straight to the player. A type-0 song with a missing file only
		// shows a toast and reports status 3.
		if (song.getType() == 0 || FileUtils.fileExists(remark)) {
			if (FileUtils.fileExists(remark) || (remark != null && remark.startsWith("content://"))) {
				currentAudioPath = remark;
				setDataSourceAndPlay(remark);
			} else {
				toastMessage(getString(R.string.info_play_failure_noexist));
				reportPlayFailure(this, song, 3);
			}
		} else {
			// A network song plays at the quality chosen in the settings, which replaces the
			// quality stored on the song.
			SongQuality quality = CommonUtils.getPlayQuality(this);
			song.setQuality(quality.getValue());
			currentQuality = quality.getValue();
			isNetPlay = true;
			currentDisplayName = song.getDisplayName();
			startNetPlay(currentDisplayName, currentHash);
		}
		// The background thread gets the opened song (message 1) even when opening failed.
		Message message = backgroundHandler.obtainMessage(1, song);
		backgroundHandler.sendMessage(message);
		broadcastAction(this, "com.zaltatro.android.music.metachanged");
		if (!isNetPlay) {
			// A local song's lyric loads now; a network song's once its file is there (PlayerCallback).
			broadcastAction(this, "com.zaltatro.android.music.musicservicecommand.auto_change_lyr");
		}
	}

	private void startNetPlay(String source, String hash) {
		// Runs before any state is changed, so a full storage leaves the player in the stopped
		// state that openCurrentSong set.
		if (!CommonUtils.hasEnoughSpace()) {
			toastMessage(getString(R.string.no_enough_space));
			return;
		}
		if (TextUtils.isEmpty(hash)) {
			return;
		}
		currentSource = source;
		if ("mp3".equalsIgnoreCase(currentExtName)) {
			hasMp3Played = true;
		}
		// The cache file's path is derived from source, hash, extension and quality, so changing
		// any of them gives a different cache file.
		currentFilePath = CommonUtils.buildDefaultCachePath(currentSource, currentHash, currentExtName, currentQuality);
		currentAudioPath = currentFilePath;
		// State 0 together with isPreparing marks the song as waiting for data until
		// PlayerCallback opens the cache file.
		playState = 0;
		isPreparing = true;
		isMediaPrepared = false;
		downloadedSize = 0;
		totalSize = 0;
		long songId = getCurrentSongId();
		// The cache path is written into the song's library row only when the song has no path
		// yet, so a later openCurrentSong can find the file locally.
		if (songId > 0 && currentSong != null && TextUtils.isEmpty(currentSong.getFilePath())) {
			ContentValues values = new ContentValues();
			values.put("filePath", currentFilePath);
			Uri uri = ContentUris.withAppendedId(SongContract.CONTENT_URI, songId);
			getContentResolver().update(uri, values, null, null);
		}
		// If the background service is not bound yet, a PlayWaitTask on a new thread takes over
		// instead of blocking the caller.
		if (BackgroundServiceManager.isBound()) {
			startCachedPlayback();
		} else {
			new Thread(new PlayWaitTask(this)).start();
		}
		PlayRecordInfo info = new PlayRecordInfo();
		info.setType(0);
		info.setCount(1);
		info.setEventId(24);
		StatisticsHelper.start(new StatisticsUploadTask(getBaseContext(), info));
		// pendingCount is reset right after the upload task is started.
		StatisticsUploadTask.pendingCount = 0;
	}

	/** Hands the current network song to the background download service. */
	final void startCachedPlayback() {
		// Without FFmpeg the whole file is downloaded by hash; with it, playMusic also gets the
		// cache path and bitrate.
		if (!MediaSupport.isFfmpegLoaded()) {
			BackgroundServiceManager.downloadSongByHash(currentSource, currentHash, currentExtName, currentQuality);
		} else {
			BackgroundServiceManager.playMusic(currentSource, currentHash, currentExtName, currentFilePath, currentQuality, currentBitrate);
		}
	}

	/** Opens a file (local, or the cache file of a network song) in the player. */
	void setDataSourceAndPlay(String path) {
		synchronized (sourceLock) {
			try {
				// State 3 covers the whole open, so a failed open leaves the service reported as
				// stopped.
				playState = 3;
				mediaPlayer.reset();
				if (mediaPlayer instanceof FFMpegPlayer) {
					((FFMpegPlayer) mediaPlayer).setNetPlay(isNetPlay);
				}
				// URIs are prepared asynchronously, and the flags below are set before the
				// player's prepared callback arrives. Plain paths are prepared synchronously.
				if (path.startsWith("content://") || path.startsWith("http://")) {
					mediaPlayer.setDataSource(this, Uri.parse(path));
					// 3 is AudioManager.STREAM_MUSIC.
					mediaPlayer.setAudioStreamType(3);
					mediaPlayer.prepareAsync();
				} else {
					if (currentSong != null && !TextUtils.isEmpty(currentSong.getExtName())) {
						// The extension goes with the path so the player can choose the decoder by
						// it.
						mediaPlayer.setDataSourceWithName(path, currentSong.getExtName());
					} else {
						mediaPlayer.setDataSource(path);
					}
					mediaPlayer.setAudioStreamType(3);
					mediaPlayer.prepare();
				}
			} catch (Exception e) {
				// A failed open leaves isMediaPrepared false, so the next play() does nothing.
				// Network songs fail without a toast.
				LogUtil.logDebug("KugouPlaybackService", "open failed: " + path);
				isMediaPrepared = false;
				playRetries++;
				reportPlayFailure(this, currentSong, 4);
				if (!isNetPlay) {
					toastMessage(getString(R.string.info_play_failure_unsupported));
				}
				return;
			}
			playRetries = 0;
			isMediaPrepared = true;
			isPreparing = false;
			if (!isNetPlay) {
				// The record type is 2 for a local song and 1 for a network song. The id is kept
				// so stopPlayer can close the record.
				statisticsId = PlayRecordHelper.insertPlayRecord(this, getCurrentSongId(), getDuration(), 2);
			} else {
				statisticsId = PlayRecordHelper.insertPlayRecord(this, getCurrentSongId(), getDuration(), 1);
			}
			// Wakes any thread waiting on this lock for the player's state to change.
			synchronized (LyricAvatarManager.lock) {
				LyricAvatarManager.lock.notifyAll();
			}
		}
	}

	private void stopPlayer(boolean restartIdleTimer) {
		// With FFmpeg a network song is fed by the background service, which must stop feeding it
		// before the player resets.
		if (MediaSupport.isFfmpegLoaded() && isNetPlay) {
			BackgroundServiceManager.cancelPendingPlay();
			BackgroundServiceManager.cancelPlayTask();
		}
		synchronized (sourceLock) {
			if (mediaPlayer != null && isMediaPrepared) {
				// The position is read before reset, which would lose it.
				long position = getPosition();
				if (statisticsId != 0) {
					// The record id and position are truncated to int. The message also carries
					// whether the song's category is 1, and is sent after 300 ms.
					Message msg = backgroundHandler.obtainMessage(2, (int) statisticsId, (int) (position > 0 ? position : 0),
							Boolean.valueOf(currentSong != null && currentSong.getCategory() == 1));
					backgroundHandler.sendMessageDelayed(msg, 300);
					statisticsId = 0;
				}
				// Only a prepared player is reset; the state fields below are cleared in every
				// case.
				mediaPlayer.reset();
			}
			isMediaPrepared = false;
			isPlaying = false;
			isCaching = false;
			currentDisplayName = null;
			playState = 3;
		}
		if (restartIdleTimer) {
			resetIdleTimer(this, true);
		}
		synchronized (LyricAvatarManager.lock) {
			LyricAvatarManager.lock.notifyAll();
		}
	}

	boolean isPlaybackActive() {
		return isPlaying;
	}

	void play() {
		// The player belongs to the MV screen while isMvMode is set.
		if (isMvMode) {
			return;
		}
		if (mediaPlayer == null) {
			return;
		}
		// Opens the current song lazily when nothing is open. A network song stays unprepared
		// here, so play returns until its file arrives.
		if (!isMediaPrepared) {
			if (currentSong == null && playQueue.getSize() > 0) {
				openCurrentSong();
			}
			if (!isMediaPrepared) {
				return;
			}
		}
		if (!mediaPlayer.isPlaying()) {
			long total = mediaPlayer.getDuration();
			// Outside single repeat, starting within the last 2 s of a track skips ahead instead.
			// For example, with a duration of 180000 and a position of 178500 (at least 178000),
			// playNext(true) runs.
			if (playQueue.getPlayMode() != 2 && total > 2000 && mediaPlayer.getCurrentPosition() >= total - 2000) {
				playNext(true);
				return;
			}
			mediaPlayer.start();
			playState = 2;
			isPlaying = true;
			abnormalStopped = false;
			// No idle stop while music plays; pause and stop restart the timer.
			resetIdleTimer(this, false);
			backgroundHandler.sendEmptyMessage(5);
			broadcastAction(this, "com.zaltatro.android.music.playstatechanged");
		}
	}

	void pause() {
		// Does nothing unless playing; the pause restarts the idle timer.
		if (isPlaying && mediaPlayer != null) {
			mediaPlayer.pause();
			playState = 4;
			isPlaying = false;
			resetIdleTimer(this, true);
			broadcastAction(this, "com.zaltatro.android.music.playstatechanged");
		}
	}

	/** Previous: the current song starts again when more than 3 s of it have played. */
	void playFromBeginning() {
		// The threshold is 3000 ms. At 5000 ms the song restarts; at 2500 ms the previous song
		// opens.
		if (getPosition() > 3000) {
			seekTo(0);
			play();
			return;
		}
		playPrevious();
	}

	void playPrevious() {
		synchronized (queueSyncLock) {
			if (playQueue.getSize() <= 0) {
				Log.d("KugouPlaybackService", "No play queue");
				return;
			}
			// Moving back and opening happen under the queue lock; playback starts after the lock
			// is released.
			repeatMode = 3;
			playQueue.moveToPrevious();
			openCurrentSong();
		}
		play();
	}

	/**
	 * Next song. byUser is true for a request (button, binder); false when a song ended, where
	 * single repeat plays the same song again and a sequence stops at the end of the queue.
	 */
	void playNext(boolean byUser) {
		synchronized (queueSyncLock) {
			if (playQueue.getSize() <= 0) {
				Log.d("KugouPlaybackService", "No play queue");
				return;
			}
			repeatMode = 1;
			// A user request uses moveToNext. A song's end uses moveToNextStrict, whose negative
			// result stops playback and broadcasts playbackcomplete.
			int next = byUser ? playQueue.moveToNext() : playQueue.moveToNextStrict();
			if (next < 0) {
				stopPlayer(true);
				broadcastAction(this, "com.zaltatro.android.music.playbackcomplete");
				return;
			}
			openCurrentSong();
		}
		play();
	}

	void resetAndPlay() {
		// seekTo quietly fails on an unprepared player, in which case play may open the song from
		// its start.
		seekTo(0);
		play();
	}

	boolean seekTo(int position) {
		if (mediaPlayer == null || !isMediaPrepared) {
			return false;
		}
		// The position is clamped to 0..duration. With a 200000 ms song, 250000 becomes 200000 and
		// -10 becomes 0.
		if (position < 0) {
			position = 0;
		}
		if (position > mediaPlayer.getDuration()) {
			position = mediaPlayer.getDuration();
		}
		mediaPlayer.seekTo(position);
		return true;
	}

	void cyclePlayMode() {
		// Cycles through 0 to 3, so after 3 comes 0. The mode is saved and broadcast.
		int mode = (playQueue.getPlayMode() + 1) % 4;
		playQueue.setPlayMode(mode);
		PlaySettings.getInstance().putInt("play_mode", mode);
		sendBroadcast(new Intent("com.zaltatro.android.music.playmodechanged"));
	}

	void setPlayMode(int mode) {
		// Invalid modes become 1. Unlike cyclePlayMode, no broadcast is sent.
		if (mode < 0 || mode > 3) {
			mode = 1;
		}
		playQueue.setPlayMode(mode);
		PlaySettings.getInstance().putInt("play_mode", mode);
	}

	PlayMode getPlayModeEnum() {
		// Maps 0, 2 and 3 as written; 1 and any other value fall to REPEAT_ALL.
		switch (playQueue.getPlayMode()) {
			case 0:
				return PlayMode.SEQUENCE;
			case 2:
				return PlayMode.REPEAT_SINGLE;
			case 3:
				return PlayMode.RANDOM;
			default:
				return PlayMode.REPEAT_ALL;
		}
	}

	int getRetryMode() {
		return errorRecoveryMode;
	}

	int getMusicType() {
		return musicType;
	}

	void setMusicType(int value) {
		musicType = value;
	}

	void startBuffering() {
		isBuffering = true;
		broadcastAction(this, "com.zaltatro.android.play_buffering");
	}

	void markPrepared() {
		isPreparing = false;
		isBuffering = false;
	}

	void scheduleProgressUpdate() {
		// Only one tick is kept pending; the next fires 1000 ms later.
		backgroundHandler.removeMessages(3);
		backgroundHandler.sendEmptyMessageDelayed(3, 1000);
	}

	/** Asks the background service to cache the next song of the queue. */
	boolean cacheNextSong() {
		int next = playQueue.getNextIndex();
		if (next < 0 || next >= playQueue.getSize()) {
			return false;
		}
		KGSong song = (KGSong) playQueue.getSongList().get(next);
		if (song == null || song.getType() == 0 || FileUtils.fileExists(song.getFilePath())) {
			return false;
		}
		BackgroundServiceManager.logStatisticsEvent(song.getHashValue());
		return true;
	}

	/** Sends the play record of the current song (ServiceMessageHandler, message 4). */
	void reportPlayStats() {
		KGSong song = currentSong;
		if (song != null && BackgroundServiceManager.isStatisticsTraceEnabled()) {
			String statsKey = SongDownloadManager.buildTaskKey(song.getHashValue(), "", song.getQuality());
			// Nothing is sent for a key already marked failed, so a song that failed is not
			// reported twice; the status is -1.
			if (!PlaybackStatEvent.isFailed(statsKey)) {
				PlaybackStatEvent.startRecord(statsKey, song, getPlayModeEnum(), getPosition(), getDuration(), -1);
				BackgroundServiceManager.addStatistic(new PlaybackStatEvent(this, statsKey));
			}
		}
	}

	/** The card was removed: a song from it stops and the queue is left to be restored. */
	void refreshPlaybackState(String ejectedPath) {
		// A prefix match: "/mnt/sdcard" matches "/mnt/sdcard/music/a.mp3". The player is not
		// stopped here. needsRestore is set for any eject.
		if (!TextUtils.isEmpty(ejectedPath) && currentAudioPath != null && currentAudioPath.startsWith(ejectedPath)) {
			abnormalStopped = true;
		}
		needsRestore = true;
		broadcastAction(this, "com.zaltatro.android.music.playstatechanged");
	}

	void rememberPositionAndStop() {
		// The position is -1 when nothing is prepared.
		restoredPosition = (int) getPosition();
		stopPlayer(true);
		broadcastAction(this, "com.zaltatro.android.music.playstatechanged");
	}

	void shutdownService() {
		stopPlayer(false);
		notificationHelper.cancelNotification();
		// stopSelf() without an id stops the service even when newer start requests are pending.
		stopSelf();
	}

	void enterLoadingRadio() {
		isLoadingRadioMode = true;
	}

	void exitLoadingRadio() {
		isLoadingRadioMode = false;
	}

	boolean isLoadingRadio() {
		return isLoadingRadioMode;
	}

	// ---------------------------------------------------------------- state

	int getPlayState() {
		return playState;
	}

	boolean isAbnormalStopped() {
		return abnormalStopped;
	}

	boolean isPlayerReady() {
		return mediaPlayer != null && isMediaPrepared;
	}

	boolean isNetPlaying() {
		return isNetPlay;
	}

	/** A network song is open but its data is not yet enough to play (buffering). */
	boolean isNetBuffering() {
		return isNetPlay && isBuffering;
	}

	boolean isNetPreparing() {
		return isNetPlay && isPreparing;
	}

	boolean isNetBufferedNotPrepared() {
		return isNetPlay && hasBuffered && !isMediaPrepared;
	}

	int getErrorCount() {
		return errorCount;
	}

	long getPosition() {
		// Returns -1 instead of asking an unprepared player.
		if (mediaPlayer != null && isMediaPrepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return -1;
	}

	long getDuration() {
		// the player reads 0 until its prepared callback has come
		if (mediaPlayer != null && isMediaPrepared && mediaPlayer.getDuration() > 0) {
			return mediaPlayer.getDuration();
		}
		// Falls back to the duration stored on the song, then to -1.
		if (currentSong != null && currentSong.getDuration() > 0) {
			return currentSong.getDuration();
		}
		return -1;
	}

	long getDurationOrEstimate() {
		long duration = getDuration();
		// Estimates from the byte size and kbit/s: 4 000 000 bytes at 128 gives 32 000 000 / 128 =
		// 250 000 ms.
		if (duration <= 0 && totalSize > 0 && currentBitrate > 0) {
			duration = totalSize * 8 / currentBitrate;
		}
		return duration;
	}

	long getDecodePosition() {
		// FFmpeg reports how far decoding has reached, which can be ahead of the playing position.
		if (mediaPlayer instanceof FFMpegPlayer && isMediaPrepared) {
			return ((FFMpegPlayer) mediaPlayer).native_getCurrentDecodePosition();
		}
		return getPosition();
	}

	long getFileSizePerSecond() {
		if (mediaPlayer instanceof FFMpegPlayer && isMediaPrepared) {
			return ((FFMpegPlayer) mediaPlayer).native_getFileSizePerSecond();
		}
		// Converts kbit/s to bytes per second: 320 gives 320 * 1000 / 8 = 40 000.
		return currentBitrate > 0 ? currentBitrate * 1000L / 8 : 0;
	}

	/** Bytes of the current network song downloaded so far. */
	long getDownloadedSize() {
		return downloadedSize;
	}

	/** Length of the current network song in bytes. */
	long getFileLength() {
		return totalSize;
	}

	long getTotalSize() {
		return totalSize;
	}

	void setTotalSize(int size) {
		totalSize = size;
	}

	void setDownloadedSize(int size) {
		downloadedSize = size;
	}

	AudioInfo getAudioInfo(String path) {
		if (mediaPlayer == null) {
			return null;
		}
		return mediaPlayer.getAudioInfo(getApplicationContext(), path);
	}

	// ---------------------------------------------------------------- current song

	long getCurrentSongId() {
		KGSong song = currentSong;
		return song != null ? song.getId() : -1;
	}

	long getCurrentSongRank() {
		KGSong song = currentSong;
		return song != null ? song.getRank() : -1;
	}

	long getCurrentPlaylistId() {
		return AppStateSettings.getInstance().getCurrentPlayList();
	}

	int getPlaylistId() {
		// The playlist id is narrowed to int.
		return (int) AppStateSettings.getInstance().getCurrentPlayList();
	}

	String getCurrentTrack() {
		KGSong song = currentSong;
		// Without a track name, the second part of the display name is used, for example "title"
		// from "singer - title".
		if (song != null && TextUtils.isEmpty(song.getTrackName())) {
			// A network song carries only its display name, "singer - title".
			return SongTitleParser.getInstance(this).splitSingerAndSong(song.getDisplayName())[1];
		}
		return song != null ? song.getTrackName() : "";
	}

	String getCurrentTitle() {
		KGSong song = currentSong;
		return song != null ? song.getDisplayName() : "";
	}

	void setCurrentTrackName(String title) {
		KGSong song = currentSong;
		if (song != null) {
			song.setTrackName(title);
			broadcastAction(this, "com.zaltatro.android.music.metachanged");
		}
	}

	String getCurrentArtist() {
		KGSong song = currentSong;
		if (song != null && TextUtils.isEmpty(song.getArtistName())) {
			// Without an artist name, the first part of the display name is used.
			return SongTitleParser.getInstance(this).splitSingerAndSong(song.getDisplayName())[0];
		}
		return song != null ? song.getArtistName() : "";
	}

	String getCurrentAlbum() {
		KGSong song = currentSong;
		// Without a song, the unknown_artist_name string is returned rather than "".
		return song != null ? song.getAlbumName() : getString(R.string.unknown_artist_name);
	}

	String getCurrentAlbumName() {
		return lyricAvatarManager.getCurrentAlbumName();
	}

	String getCurrentPath() {
		KGSong song = currentSong;
		return song != null ? song.getFilePath() : null;
	}

	String getCurrentSongSource() {
		KGSong song = currentSong;
		return song != null ? song.getSource() : null;
	}

	String getCurrentMime() {
		KGSong song = currentSong;
		return song != null ? song.getMimeType() : null;
	}

	String getCurrentHash() {
		return currentHash;
	}

	String getCurrentHashValue() {
		KGSong song = currentSong;
		// Falls back to the hash kept from the last open when no song is set.
		return song != null ? song.getHashValue() : currentHash;
	}

	String getCurrentExtName() {
		return currentExtName;
	}

	String getCurrentAudioPath() {
		return currentAudioPath;
	}

	int getCurrentQuality() {
		return currentQuality;
	}

	String getCurrentSource() {
		return currentSource;
	}

	boolean isFavorite() {
		KGSong song = currentSong;
		// Runs a database count on each call.
		return song != null && PlaylistSongStore.countByHash(song.getId(), song.getHashValue()) > 0;
	}

	boolean hasSongInfo() {
		return currentSong != null;
	}

	boolean isCurrentStreamable() {
		KGSong song = currentSong;
		return song != null && song.getType() != 0;
	}

	/** Radio (channel) play: songs cannot be inserted into the queue then. */
	boolean isRadioMusicType() {
		return musicType == 1;
	}

	boolean isCurrentDownloaded() {
		KGSong song = currentSong;
		return song != null && FileUtils.fileExists(song.getFilePath());
	}

	// ---------------------------------------------------------------- sound effects

	void setEqualizerBands(int[] bands) {
		if (mediaPlayer == null || bands == null) {
			return;
		}
		// The bands are wrapped in an IntArrayTracker, the form applyEqualizer takes.
		IntArrayTracker values = new IntArrayTracker();
		values.setValues(bands);
		mediaPlayer.applyEqualizer(values);
	}

	void setBassBoost(int value) {
		if (mediaPlayer != null) {
			mediaPlayer.setAuxLevel(value);
		}
	}

	void setSurroundSound(int mode) {
		if (mediaPlayer != null) {
			mediaPlayer.setAuxMode(mode);
		}
	}

	void setBalance(int balance) {
		if (mediaPlayer != null) {
			mediaPlayer.setPan(balance);
		}
	}

	// ---------------------------------------------------------------- MV

	/**
	 * Opens an MV on the MV screen's surface. The music pauses while the MV plays and resumes on
	 * closeMv.
	 */
	boolean openMv(MV mv) {
		if (mv == null || TextUtils.isEmpty(mv.getUrl()) || mediaPlayer == null) {
			return false;
		}
		// Music playing now is paused and remembered, so closeMv can resume it.
		if (isPlaybackActive()) {
			resumeAfterMv = true;
			pause();
		}
		// Any previous MV is released before the MV backend is chosen and the effect callback is
		// set on it again.
		mediaPlayer.releaseMv();
		mediaPlayer.selectMvBackend();
		mediaPlayer.setEffectCallback(mvCallback);
		// Uses the surface holder held statically by MVPlaybackActivity, so that screen must have
		// its surface set before this call.
		return mediaPlayer.openWithSurface(mv.getUrl(), MVPlaybackActivity.currentSurfaceHolder, this);
	}

	void closeMv() {
		if (mediaPlayer != null) {
			try {
				// Releasing when no MV is open throws; the exception is logged and closing
				// continues.
				mediaPlayer.releaseMv();
			} catch (Exception e) {
				LogUtil.logDebug("KugouPlaybackService", "no MV open");
			}
		}
		// Music resumes only if openMv paused it.
		if (resumeAfterMv) {
			resumeAfterMv = false;
			play();
		}
	}

	/** Pauses the MV (surface gone, leaving the MV screen, headset unplugged). */
	void pauseMv() {
		if (mediaPlayer != null) {
			try {
				// Pausing when no MV is open throws; the exception is logged and ignored.
				mediaPlayer.pauseMv();
			} catch (Exception e) {
				LogUtil.logDebug("KugouPlaybackService", "no MV open");
			}
		}
	}

	void seekMv(int position) {
		// Forwards straight to the player's MV backend.
		mediaPlayer.seekMv(position);
	}

	int getMvPosition() {
		return mediaPlayer.getMvPosition();
	}
}

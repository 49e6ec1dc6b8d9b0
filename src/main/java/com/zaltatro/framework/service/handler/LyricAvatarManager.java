/*
 * Holds the current song's lyric and avatar state. It owns the lyric, small-avatar and full-screen
 * downloaders, plus a worker HandlerThread whose looper runs lyricHandler and fullScreenHandler.
 * CommandReceiver queues work on those two handlers. The load callbacks store their results in
 * this object's package-private fields and send status through broadcastAction. LyricUpdateHandler
 * drives a repeating lyric sync. Commands arrive only between registerCommandReceiver and
 * unregisterCommandReceiver, and release empties both worker handlers and quits the worker looper.
 */
package com.zaltatro.framework.service.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltatro.framework.common.entity.DownloadOffsetRecord;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.OffsetDao;
import com.zaltatro.framework.avatar2.AvatarDownloadListener;
import com.zaltatro.framework.avatar2.AvatarDownloadManager;
import com.zaltatro.framework.avatar2.AvatarFullScreenDownloadManager;
import com.zaltatro.framework.avatar2.AvatarFullScreenListener;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricDownloadListener;
import com.zaltatro.framework.lyric.LyricDownloadManager;
import com.zaltatro.framework.lyric.LyricFileParser;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.tv.android.R;

public class LyricAvatarManager {
	Context context;
	LyricDownloadManager lyricLoader;
	AvatarDownloadManager avatarDownloader;
	AvatarFullScreenDownloadManager fullScreenDownloader;
	LyricFileParser lyricParser;
	boolean lyricLoaded;
	/**
	 * Parsed lyric of the current song. LyricLoadCallback sets it and clears it on start and on
	 * failure, and CommandReceiver re-sends it on SYNC_LYRIC_DATA.
	 */
	LyricData lyricData;
	/**
	 * Filename of the loaded lyric, used as the lookup key for its offset record.
	 */
	String lyricKey;
	/**
	 * Offset read from the stored record for the loaded lyric; onStart and onFailure reset it to
	 * 0.
	 */
	long savedLyricOffset;
	private String albumArtPath;// 小头像保存路径
	private String fullScreenArtPath;// 全屏写真保存路径
	private String fullScreenArtDirectory;// 写真图片目录路径

	public static Object lock = new Object();
	private final int initialWhat = 0;
	/**
	 * LyricUpdateHandler uses Handler's default constructor, so it binds to the looper of the
	 * thread that constructs this manager, and that thread must have a looper.
	 */
	private Handler delayHandler = new LyricUpdateHandler(this);
	/**
	 * The user's live lyric shift, added on top of savedLyricOffset in every time calculation.
	 */
	long offset;
	// 是否已经显示了播放界面状态栏中的歌词。
	private boolean miniLyricShown;

	private LyricDownloadListener lyricListener = new LyricLoadCallback(this);

	SecondaryCacheHandler lyricHandler;
	private HandlerThread workerThread;

	PrimaryCacheHandler fullScreenHandler;

	public LyricAvatarManager(Context context) {
		this.context = context;
		// Both cache handlers share this one worker thread, so their messages run one at a time in
		// queue order.
		this.workerThread = new HandlerThread("KGContextWrapper worker");
		workerThread.start();
		lyricHandler = new SecondaryCacheHandler(this, workerThread.getLooper());

		lyricLoader = new LyricDownloadManager(context, lyricListener);
		avatarDownloader = new AvatarDownloadManager(context);
		// avatarListener is declared further down, but every field initializer runs before the
		// constructor body, so setListener receives a non-null listener.
		avatarDownloader.setListener(avatarListener);

		fullScreenDownloader = new AvatarFullScreenDownloadManager(context);
		fullScreenDownloader.setListener(fullScreenListener);

		fullScreenHandler = new PrimaryCacheHandler(this, workerThread.getLooper());

		lyricParser = new LyricFileParser();
	}

	/**
	 * Set by CommandReceiver for an automatic lyric change; cleared on metachanged and on lyric
	 * load failure.
	 */
	boolean lyricChanging = false;
	private BroadcastReceiver commandReceiver = new CommandReceiver(this);

	/**
	 * The filter lists all nine actions that CommandReceiver tests.
	 */
	public void registerCommandReceiver() {
		IntentFilter f = new IntentFilter();
		f.addAction("com.zaltatro.android.music.musicservicecommand.change_avatar");
		f.addAction("com.zaltatro.android.music.musicservicecommand.change_avatar_full_screen");
		f.addAction("com.zaltatro.android.ACTION_SWITCH_FULL_SCREEN_PHOTO");
		f.addAction("com.zaltatro.android.ACTION_RESET_AVATAR");
		f.addAction("com.zaltatro.android.music.musicservicecommand.change_lyr");
		f.addAction("com.zaltatro.android.music.musicservicecommand.auto_change_lyr");
		f.addAction("com.zaltatro.android.music.metachanged");
		f.addAction("com.zaltatro.android.music.SYNC_LYRIC_DATA");
		f.addAction("com.zaltatro.android.music.SYNC_LYRIC");
		context.registerReceiver(commandReceiver, f);
	}

	private AvatarDownloadListener avatarListener = new SmallAvatarLoadCallback(this);

	private AvatarFullScreenListener fullScreenListener = new FullScreenLoadCallback(this);

	public void unregisterCommandReceiver() {
		context.unregisterReceiver(commandReceiver);
	}

	/**
	 * delayHandler is not touched here; cancelPendingUpdate stops it separately. After the looper
	 * quits, the two worker handlers no longer deliver.
	 */
	public void release() {
		lyricHandler.removeCallbacksAndMessages(null);
		fullScreenHandler.removeCallbacksAndMessages(null);
		if (workerThread != null && workerThread.getLooper() != null) {
			workerThread.getLooper().quit();
		}
	}

	public void setLyricChanging(boolean changing) {
		this.lyricChanging = changing;
	}

	public boolean getLyricChanging() {
		return this.lyricChanging;
	}

	public void setLyricLoaded(boolean loaded) {
		this.lyricLoaded = loaded;
	}

	/**
	 * 是否已下载歌词
	 */
	public boolean getLyricLoaded() {
		return this.lyricLoaded;
	}

	public String getLyricKey() {
		return lyricKey;
	}

	public long getSavedLyricOffset() {
		return savedLyricOffset;
	}

	public String getAlbumArtPath() {
		return albumArtPath;
	}

	public void setAlbumArtPath(String path) {
		LogUtil.logDebug("111", "setAlbumArtPath--->" + path);
		albumArtPath = path;
	}

	public String getFullScreenArtPath() {
		return fullScreenArtPath;
	}

	public void setFullScreenArtPath(String path) {
		LogUtil.logDebug("222", "setAlbumFullScreenArtPath--->" + path);
		fullScreenArtPath = path;
	}

	public String getFullScreenArtDirectory() {
		return fullScreenArtDirectory;
	}

	public void setFullScreenArtDirectory(String path) {
		LogUtil.logDebug("333", "setAlbumFullScreenArtDirectory--->" + path);
		fullScreenArtDirectory = path;
	}

	/**
	 * Returns "" when the current song id is not above 0 or no local song matches it. It locks on
	 * the manager itself.
	 */
	public String getCurrentAlbumName() {
		synchronized (this) {
			long trackId = ServiceUtil.getCurrentSongId();
			String albumName = "";
			if (trackId > 0) {
				KGSong song = LocalSongStore.findSongById(trackId, ServiceUtil.getSourceName());
				if (song != null)
					albumName = song.getAlbumName();
			}
			return albumName;
		}
	}

	/**
	 * broadcastIfNeeded sends whenever mustDo is true, so every call here sends.
	 */
	final void broadcastAction(String action) {
		broadcastIfNeeded(action, true);
	}

	private void broadcastIfNeeded(String action, boolean mustDo) {
		if (mustDo) {
			sendBroadcastWithExtras(action);
		}
	}

	/**
	 * Each broadcast carries the current song id, the artist, and a track extra filled from
	 * getCurrentArtistName; avatar paths are added only for the avatar actions.
	 */
	private void sendBroadcastWithExtras(String action) {
		Intent intent = new Intent(action);
		long mId = ServiceUtil.getCurrentSongId();
		String mArtist = ServiceUtil.getCurrentArtist();
		String mAlbum = ServiceUtil.getCurrentArtistName();

		intent.putExtra("id", Long.valueOf(mId));
		intent.putExtra("artist", mArtist);
		intent.putExtra("track", mAlbum);
		if ("com.zaltatro.android.music.avatarchanged".equals(action)
				|| "com.zaltatro.android.music.notificationavatarchanged".equals(action)) {
			intent.putExtra("bar_avatar", getAlbumArtPath());
		}
		if ("com.zaltatro.android.music.avatarfullscreenchanged".equals(action)) {
			intent.putExtra("full_screen_avatar", getFullScreenArtPath());
			intent.putExtra("full_screen_avatar_directory", getFullScreenArtDirectory());
		}
		this.context.sendBroadcast(intent);
	}

	/**
	 * 获取小头像大小
	 */
	final int getAvatarSize() {
		return context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
	}

	/**
	 * Starts the 60 lyric sync loop only while playing; removing first keeps at most one tick
	 * pending.
	 */
	public void postAvatarUpdate() {
		if (ServiceUtil.isPlaying()) {
			delayHandler.removeMessages(initialWhat);
			delayHandler.sendEmptyMessageDelayed(initialWhat, 60);
		}
	}

	/**
	 * 停止歌词进度更新
	 */
	public void cancelPendingUpdate() {
		delayHandler.removeMessages(initialWhat);
	}

	/**
	 * 同步歌词进度
	 */
	public void syncLyricPosition() {
		try {
			if (ServiceUtil.isPlaying() && ServiceUtil.isPlayerReady()) {
				// For example, savedLyricOffset 200, position 65000 and offset -500 give 64700. A thrown
				// exception is swallowed, so the handler still reposts afterwards.
				long progressTime = savedLyricOffset + ServiceUtil.getCurrentPosition() + offset;
				LyricManager.getInstance().updateProgress(progressTime);
				LyricManager.getInstance().startViews();
				PlayerBridge.updateLyricTime(progressTime);
			}
		}catch (Exception e) {}
	}

	/**
	 * 更新播放歌词进度
	 */
	final void postLyricUpdate() {
		// Re-arms the loop after each tick. Once playback stops, no new message is posted and the
		// loop ends.
		if (ServiceUtil.isPlaying()) {
			delayHandler.removeMessages(initialWhat);
			delayHandler.sendEmptyMessageDelayed(initialWhat, 60);
		}
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getOffset() {
		return this.offset;
	}

	/**
	 * 调整歌词的进度
	 */
	public void addOffset(long offsetInc) {
		// Increments accumulate; for example, offset 0 after two addOffset(500) calls is 1000.
		this.offset += offsetInc;
	}

	public boolean getMiniLyricShown() {
		return this.miniLyricShown;
	}

	public void setMiniLyricShown(boolean mMiniLyricShown) {
		this.miniLyricShown = mMiniLyricShown;
	}

	/**
	 * Nothing is saved when the lyric path is null or empty. An existing record gets
	 * the offset it had when the lyric loaded (savedLyricOffset) plus offset; a new record stores offset alone.
	 */
	public void saveLyricOffset() {
		String path = ServiceUtil.getLyricPath();
		if (!TextUtils.isEmpty(path)) {
			DownloadOffsetRecord infos = OffsetDao.findOffsetByPath(path);
			if (infos != null) {
				OffsetDao.updateOffsetById(infos.getId(), savedLyricOffset + offset);
			} else {
				DownloadOffsetRecord infoss = new DownloadOffsetRecord();
				infoss.setPath(path);
				infoss.setOffset(offset);
				OffsetDao.insertOffset(infoss);
			}
		}
	}

}

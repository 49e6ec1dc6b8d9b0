package com.zaltatro.framework.service;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.avatar2.AvatarDownloadManager;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.BlockedDownloadFile;
import com.zaltatro.framework.download.DownloadCallback;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.download.P2PDownloadManager;
import com.zaltatro.framework.service.handler.DownloadDatabaseAdapter;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Download engine of KugouBackgroundService (its downloadService). A started task is a
 * DownloadCallback in runningTasks, whose DownloadThread first resolves the song URL; a waiting task
 * is a ParamsWrapper in pendingTasks until startNextPendingTask starts it. cachedTasks keeps the DownloadFile
 * of every task seen in this session by key. Task keys of songs are "hash-ext-quality"
 * (SongDownloadManager.buildTaskKey); a file's status (ext2) is the source type: 1 play, 2
 * download, 3 play and download, 4 preload, 5 offline, 6 play and offline, 7 download and offline.
 */
class DownloadService {
	final Context context;
	final SongDownloadManager urlProvider;
	final DownloadDatabaseAdapter fileCache;
	/** The playback service, read by ServicePlayBufferQuery; taken when a task starts. */
	IKugouPlaybackService player;
	final ArrayList<DownloadCallback> runningTasks = new ArrayList<DownloadCallback>();
	final ArrayList<ParamsWrapper> pendingTasks = new ArrayList<ParamsWrapper>();
	final HashMap<String, DownloadFile> cachedTasks = new HashMap<String, DownloadFile>();
	/** Started tasks by the key they were started with, until they end or are cancelled. */
	private final HashMap<String, DownloadCallback> queuedTasks = new HashMap<String, DownloadCallback>();
	private final ArrayList<IDownloadListener> listeners = new ArrayList<IDownloadListener>();
	final UpdateHandler updateHandler;
	private final NotificationHandler notificationHandler;
	final Object wakeLockSync = new Object();
	PowerManager.WakeLock wakeLock;
	/** System.nanoTime() when the first task of a busy period was added, 0 while idle. */
	long downloadStartTime;
	final AtomicLong lastUpdateTime = new AtomicLong();
	/** Set when the network comes back: the cached song URLs are dropped once (UpdateHandler 1). */
	boolean resetPending;

	DownloadService(KugouBackgroundService service, SongDownloadManager manager) {
		this.context = service;
		this.urlProvider = manager;
		this.fileCache = new DownloadDatabaseAdapter(service);
		this.updateHandler = new UpdateHandler(this, service.getWorkerLooper());
		this.notificationHandler = new NotificationHandler(this, Looper.getMainLooper());
		P2PDownloadManager p2p = P2PDownloadManager.getInstance();
		p2p.setP2PCallback(new P2PConfigProvider(this));
		p2p.setPlayBufferQuery(new ServicePlayBufferQuery(this));
	}

	/**
	 * The running task whose file has this key, or null.
	 */
	DownloadCallback findRunningTask(String key) {
		synchronized (runningTasks) {
			for (DownloadCallback task : runningTasks) {
				if (key != null && key.equals(task.getDownloadFile().getKey()))
					return task;
			}
		}
		return null;
	}

	/**
	 * The task started under this key that was not cancelled since, or null.
	 */
	DownloadCallback findQueuedTask(String key) {
		synchronized (queuedTasks) {
			return queuedTasks.get(key);
		}
	}

	private ParamsWrapper findPendingTask(String key) {
		synchronized (pendingTasks) {
			for (ParamsWrapper params : pendingTasks) {
				if (key != null && key.equals(params.getName()))
					return params;
			}
		}
		return null;
	}

	/**
	 * The stored record of the task (its progress is kept), or a new one that is stored now.
	 */
	private DownloadFile createDownloadFile(ParamsWrapper params) {
		String key = params.getName();
		DownloadFile file = DownloadFileDao.findFileByKey(key);
		boolean stored = (file != null) && key.equals(file.getKey());
		if (!stored)
			file = (params.getType() == 1) ? new BlockedDownloadFile() : new DownloadFile();
		file.setKey(key);
		file.setClassId(params.getType());
		if (!TextUtils.isEmpty(params.getUrl()))
			file.setUrl(params.getUrl());
		file.setFileName(params.getPath());
		file.setFilePath(params.getToken());
		file.setSource(params.getBody());
		file.setState(1);
		if (params.getType() == 1) {
			file.setStatus(String.valueOf(params.getLength()));
			file.setBitrate(String.valueOf(params.getIndex()));
			file.setQuality(String.valueOf(params.getFlag()));
			file.setDuration(String.valueOf(params.getTimestamp()));
			Object ext = params.getParams().get("extName");
			if (ext != null)
				file.setExtName(String.valueOf(ext));
		}
		if (stored)
			fileCache.accept(file);
		else
			file.setId(fileCache.getRetryDelay(file));
		synchronized (cachedTasks) {
			cachedTasks.put(key, file);
		}
		return file;
	}

	/**
	 * Starts the task now; its events go to listener. False when a task with this key runs already.
	 */
	public boolean startDownload(ParamsWrapper params, IDownloadListener listener) {
		if (params == null || TextUtils.isEmpty(params.getName()) || findRunningTask(params.getName()) != null)
			return false;
		removePending(params.getName());
		player = ServiceUtil.getPlaybackService();
		DownloadFile file = createDownloadFile(params);
		// The download fetches the whole file again, so the count starts from nothing.
		file.setHaveRead(0L);
		ServiceDownloadListener stateListener = new ServiceDownloadListener(this);
		stateListener.setObserver(listener);
		DownloadCallback task = new DownloadCallback(file, new NetworkDownloadStrategy(params, player), stateListener, fileCache);
		synchronized (runningTasks) {
			runningTasks.add(task);
			if (downloadStartTime == 0L)
				downloadStartTime = System.nanoTime();
		}
		synchronized (queuedTasks) {
			queuedTasks.put(params.getName(), task);
		}
		updateHandler.requestUpdate();
		notificationHandler.sendEmptyMessage(0);
		new DownloadThread(this, task, params, stateListener).start();
		return true;
	}

	/**
	 * Queues the task to wait (startNextPendingTask starts it). False when it runs already.
	 */
	public boolean queueDownload(ParamsWrapper params) {
		if (params == null || TextUtils.isEmpty(params.getName()) || findRunningTask(params.getName()) != null)
			return false;
		createDownloadFile(params);
		synchronized (pendingTasks) {
			removePending(params.getName());
			pendingTasks.add(params);
		}
		notificationHandler.sendEmptyMessage(1);
		return true;
	}

	/**
	 * Replaces the waiting request with the same key, so it starts with these values.
	 */
	public void replacePendingTask(ParamsWrapper params) {
		synchronized (pendingTasks) {
			for (int i = 0; i < pendingTasks.size(); i++) {
				if (pendingTasks.get(i).getName().equals(params.getName())) {
					pendingTasks.set(i, params);
					return;
				}
			}
		}
	}

	/**
	 * Downloads url to path as a file of the given class (e.g. an update package).
	 */
	public boolean requestDownload(String url, String path, int classId, IDownloadListener listener) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path))
			return false;
		ParamsWrapper params = new ParamsWrapper();
		params.setName(url);
		params.setUrl(url);
		params.setToken(path);
		params.setPath(new File(path).getName());
		params.setType(classId);
		return startDownload(params, listener);
	}

	/**
	 * Downloads a lyric file from url to path.
	 */
	public boolean requestLyric(String url, String path, IDownloadListener listener) {
		return requestDownload(url, path, 0, listener);
	}

	/**
	 * Starts the first waiting task of this kind (2 downloads, 5 offline songs; 7 counts as both)
	 * with listener. Returns how many were started.
	 */
	public int startNextPendingTask(IDownloadListener listener, int type) {
		ParamsWrapper next = null;
		synchronized (pendingTasks) {
			for (ParamsWrapper params : pendingTasks) {
				int length = params.getLength();
				if (length == type || length == 7 || (type == 2 && length == 3) || (type == 5 && length == 6)) {
					next = params;
					break;
				}
			}
		}
		if (next != null && startDownload(next, listener))
			return 1;
		return 0;
	}

	/**
	 * Drops the waiting tasks of this kind; they stay in the download list. Returns how many.
	 */
	public int removePendingTasks(int type) {
		int count = 0;
		synchronized (pendingTasks) {
			Iterator<ParamsWrapper> it = pendingTasks.iterator();
			while (it.hasNext()) {
				if (it.next().getLength() == type) {
					it.remove();
					count++;
				}
			}
		}
		return count;
	}

	private void removePending(String key) {
		synchronized (pendingTasks) {
			Iterator<ParamsWrapper> it = pendingTasks.iterator();
			while (it.hasNext()) {
				if (it.next().getName().equals(key))
					it.remove();
			}
		}
	}

	/**
	 * Stops the task of this key; what is written is kept and its record saved.
	 */
	void cancelDownload(String key) {
		DownloadCallback task;
		synchronized (queuedTasks) {
			task = queuedTasks.remove(key);
		}
		if (task == null)
			task = findRunningTask(key);
		if (task == null)
			return;
		synchronized (runningTasks) {
			runningTasks.remove(task);
		}
		task.pause();
		DownloadFile file = task.getDownloadFile();
		if (file.getState() != 5)
			file.setState(4);
		fileCache.accept(file);
		taskEnded();
	}

	public void deleteFile(String key) {
		cancelDownload(key);
	}

	/**
	 * Forgets the waiting task and the kept file of this key.
	 */
	public void removeDownloadTask(String key) {
		removePending(key);
		synchronized (cachedTasks) {
			cachedTasks.remove(key);
		}
	}

	/**
	 * A task of this hash ended (state 5 or 4): it leaves the running list.
	 */
	public void removeEndedTasks(String hash) {
		if (hash == null)
			return;
		ArrayList<DownloadCallback> ended = new ArrayList<DownloadCallback>();
		synchronized (runningTasks) {
			for (DownloadCallback task : runningTasks) {
				DownloadFile file = task.getDownloadFile();
				String key = file.getKey();
				if ((file.getState() == 5 || file.getState() == 4) && key != null && (key.equals(hash) || key.startsWith(hash + "-")))
					ended.add(task);
			}
			runningTasks.removeAll(ended);
		}
		synchronized (queuedTasks) {
			queuedTasks.values().removeAll(ended);
		}
		taskEnded();
	}

	private void taskEnded() {
		synchronized (runningTasks) {
			if (runningTasks.isEmpty()) {
				downloadStartTime = 0L;
				updateHandler.cancelUpdate();
			}
		}
		notificationHandler.sendEmptyMessage(1);
	}

	/**
	 * True while a task of this key is started.
	 */
	public boolean isTaskStarted(String key) {
		return findRunningTask(key) != null || findQueuedTask(key) != null;
	}

	/**
	 * True while a task of this key waits.
	 */
	public boolean isTaskPending(String key) {
		return findPendingTask(key) != null;
	}

	public boolean isDownloaded(String key) {
		DownloadFile file = findDownloadFile(key);
		return file != null && file.getState() == 5;
	}

	public ParamsWrapper findParams(String key) {
		return findPendingTask(key);
	}

	public boolean containsItem(ParamsWrapper params) {
		return params != null && findPendingTask(params.getName()) != null;
	}

	public void removeItem(ParamsWrapper params) {
		if (params != null)
			removePending(params.getName());
	}

	/**
	 * The file of a started or waiting task of this key, or null.
	 */
	public DownloadFile getDownloadFile(String key) {
		DownloadCallback task = findRunningTask(key);
		if (task != null)
			return task.getDownloadFile();
		if (findPendingTask(key) != null)
			return findDownloadFile(key);
		return null;
	}

	/**
	 * The file kept for this key in this session, whatever its state, or null.
	 */
	public DownloadFile findDownloadFile(String key) {
		synchronized (cachedTasks) {
			return cachedTasks.get(key);
		}
	}

	/**
	 * The key of a started or waiting task of this song hash (any format or quality), or null.
	 */
	public String findTaskKeyByHash(String hash) {
		if (TextUtils.isEmpty(hash))
			return null;
		String prefix = hash.toLowerCase() + "-";
		synchronized (runningTasks) {
			for (DownloadCallback task : runningTasks) {
				String key = task.getDownloadFile().getKey();
				if (key != null && key.startsWith(prefix))
					return key;
			}
		}
		synchronized (pendingTasks) {
			for (ParamsWrapper params : pendingTasks) {
				if (params.getName().startsWith(prefix))
					return params.getName();
			}
		}
		return null;
	}

	/**
	 * Download progress of the task in percent, 0 when unknown.
	 */
	public int getDownloadPercent(String key) {
		DownloadFile file = getDownloadFile(key);
		if (file == null || file.getFileSize() <= 0L)
			return 0;
		return (int) (file.getHaveRead() * 100L / file.getFileSize());
	}

	/**
	 * Songs still to download (status 2, 3 or 7), started or waiting.
	 */
	public int getPendingDownloadCount() {
		int count = 0;
		synchronized (runningTasks) {
			for (DownloadCallback task : runningTasks) {
				if (isDownloadStatus(task.getDownloadFile().getStatus()) && task.getDownloadFile().getState() != 5)
					count++;
			}
		}
		synchronized (pendingTasks) {
			for (ParamsWrapper params : pendingTasks) {
				if (isDownloadStatus(String.valueOf(params.getLength())))
					count++;
			}
		}
		return count;
	}

	private static boolean isDownloadStatus(String status) {
		return "2".equals(status) || "3".equals(status) || "7".equals(status);
	}

	/**
	 * Keys of the kept files in this state (2 running, 5 done, 4 stopped).
	 */
	public String[] getTaskKeys(int state) {
		ArrayList<String> keys = new ArrayList<String>();
		synchronized (cachedTasks) {
			for (DownloadFile file : cachedTasks.values()) {
				if (file.getState() == state)
					keys.add(file.getKey());
			}
		}
		return keys.toArray(new String[keys.size()]);
	}

	/**
	 * Paths of the kept files in this state.
	 */
	public String[] getTaskPaths(int state) {
		ArrayList<String> paths = new ArrayList<String>();
		synchronized (cachedTasks) {
			for (DownloadFile file : cachedTasks.values()) {
				if (file.getState() == state)
					paths.add(file.getFilePath());
			}
		}
		return paths.toArray(new String[paths.size()]);
	}

	/**
	 * Milliseconds since the current busy period began, 0 while idle.
	 */
	public long getDownloadElapsedMs() {
		long start = downloadStartTime;
		return start == 0L ? 0L : (System.nanoTime() - start) / 1000000L;
	}

	public void addListener(IDownloadListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void removeCallback(IDownloadListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Passes a song download's change to the listeners: kind 1 a state change, 2 an error.
	 */
	public void onDownloadProgress(DownloadFile file, int state, int kind) {
		ArrayList<IDownloadListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<IDownloadListener>(listeners);
		}
		for (IDownloadListener listener : copy) {
			try {
				if (kind == 2)
					listener.onDownloadFinished(file, state);
				else
					listener.onDownloadStarted(file, state);
			} catch (RemoteException e) {
				removeCallback(listener);
			}
		}
	}

	/**
	 * Once a second while tasks run: brings the speed of each up to date, tells the listeners and
	 * drops the tasks that ended.
	 */
	void updateProgress() {
		lastUpdateTime.set(System.currentTimeMillis());
		ArrayList<DownloadCallback> tasks;
		synchronized (runningTasks) {
			tasks = new ArrayList<DownloadCallback>(runningTasks);
		}
		for (DownloadCallback task : tasks) {
			DownloadFile file = task.getDownloadFile();
			if (file.getState() == 2) {
				file.getStatistics().update();
				onDownloadProgress(file, 3, 1);
			} else if (file.getState() == 5 || file.getState() == 4) {
				removeEndedTasks(file.getKey());
			}
		}
	}

	/**
	 * Network changed: the engine learns whether it is on Wi-Fi, and when the network is back the
	 * song URLs fetched before are dropped.
	 */
	public void onNetworkChanged(boolean connected) {
		P2PDownloadManager.getInstance().onNetworkChanged2(CommonUtils.isWifiConnected(context));
		if (connected) {
			resetPending = true;
			updateHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Stops the song being played from the net (status 1); a song also downloaded goes on.
	 */
	public void stopPlayDownload() {
		cancelByStatus("1");
	}

	public void cancelPlayDownload() {
		cancelByStatus("1");
	}

	/**
	 * Stops preloading the next song (status 4), so the bandwidth goes to playback.
	 */
	public void cancelPreload() {
		cancelByStatus("4");
	}

	private void cancelByStatus(String status) {
		ArrayList<String> keys = new ArrayList<String>();
		synchronized (runningTasks) {
			for (DownloadCallback task : runningTasks) {
				if (status.equals(task.getDownloadFile().getStatus()))
					keys.add(task.getDownloadFile().getKey());
			}
		}
		for (String key : keys)
			cancelDownload(key);
	}

	/**
	 * Offline caching was turned off for these songs: offline-only tasks stop, the others go on as
	 * plain play (6 to 1) or download (7 to 2). True when an offline-only task was stopped.
	 */
	public boolean stopOfflineTasks(KGSong[] songs, int quality, long playlistId) {
		boolean stopped = false;
		if (songs == null)
			return false;
		for (KGSong song : songs) {
			String hash = song.getHashValue();
			if (TextUtils.isEmpty(hash))
				continue;
			String prefix = hash.toLowerCase() + "-";
			ArrayList<DownloadFile> files = new ArrayList<DownloadFile>();
			synchronized (cachedTasks) {
				for (DownloadFile file : cachedTasks.values()) {
					if (file.getKey() != null && file.getKey().startsWith(prefix))
						files.add(file);
				}
			}
			for (DownloadFile file : files) {
				String status = file.getStatus();
				if ("5".equals(status)) {
					cancelDownload(file.getKey());
					removeDownloadTask(file.getKey());
					stopped = true;
				} else if ("6".equals(status) || "7".equals(status)) {
					file.setStatus("6".equals(status) ? "1" : "2");
					fileCache.isResumable(file);
				}
			}
		}
		return stopped;
	}

	/** MV cache: the file for the MV (through the P2P engine's proxy), or null. */
	public String downloadMv(String hash, String guid, long fileSize, String fileName) {
		return P2PDownloadManager.getInstance().downloadMv(hash, guid, fileSize, fileName);
	}

	/** MV cache: the download progress of the MV, or null. */
	public long[] getMvDownloadProgress(String hash, String guid) {
		return P2PDownloadManager.getInstance().getMvDownloadProgress(hash, guid);
	}

	/** MV cache: the path of the MV if it is cached completely, or null. */
	public String getMvCachedPath(String hash, String guid) {
		return P2PDownloadManager.getInstance().getMvCachedPath(hash, guid);
	}

	/** MV cache: frees the cache so that this many bytes are free (0 empties it). */
	public void cleanMvCache(long bytes) {
		P2PDownloadManager.getInstance().cleanMvCache(bytes);
	}

	/**
	 * Loads the singer photos of the songs on a thread of their own.
	 */
	void downloadSingerAvatars(KGSong[] songs) {
		new Thread(new SongSourceResolver(this, songs)).start();
	}

	void downloadSingerAvatar(KGSong song) {
		if (song == null || TextUtils.isEmpty(song.getArtistName()))
			return;
		PlayInfo info = new PlayInfo();
		info.setName(song.getDisplayName());
		info.setSingerName(song.getArtistName());
		info.setDuration(song.getDuration());
		info.setSize(context.getResources().getDimensionPixelSize(R.dimen.avatar_size));
		info.setOnline(true);
		AvatarDownloadManager manager = new AvatarDownloadManager(context);
		manager.setUser(info);
		manager.download();
	}

	/**
	 * Stops every task; with clearCached the kept files are forgotten too.
	 */
	public void release(boolean clearCached) {
		new ClearCallbacksTask(this, clearCached).run();
		synchronized (queuedTasks) {
			queuedTasks.clear();
		}
		downloadStartTime = 0L;
		updateHandler.cancelUpdate();
		synchronized (wakeLockSync) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		}
	}
}

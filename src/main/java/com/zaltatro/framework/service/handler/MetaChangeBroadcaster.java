/*
 * Turns track-change broadcasts into full-screen avatar downloads and announces the results. After
 * register, MetaChangeReceiver debounces the meta-changed action onto MetaHandler, which runs on a
 * private HandlerThread and asks the download manager to fetch for the current song.
 * AvatarLoadCallback then stores the found image path here and calls sendMetaChange. That
 * broadcast carries the current id, artist and track, plus the path for the avatar action.
 */
package com.zaltatro.framework.service.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.avatar2.AvatarFullScreenDownloadManager;
import com.zaltatro.framework.avatar2.AvatarFullScreenListener;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.tv.android.R;

public class MetaChangeBroadcaster {

	private Context context;
	private BroadcastReceiver receiver = new MetaChangeReceiver(this);
	private HandlerThread workerThread;
	MetaHandler handler;
	public static Object LOCK = new Object();
	/**
	 * Written by AvatarLoadCallback: null when a download starts, then the found image path or
	 * null. It is read when the avatar broadcast is built.
	 */
	private String avatarPath;

	AvatarFullScreenDownloadManager loader;
	private AvatarFullScreenListener loadCallback = new AvatarLoadCallback(this);

	/**
	 * The worker thread is started before its looper is taken for MetaHandler, and the loader has
	 * its listener before any message can start a download.
	 */
	public MetaChangeBroadcaster(Context ctx) {
		context = ctx;
		workerThread = new HandlerThread("KGContextWrapper worker");
		workerThread.start();
		loader = new AvatarFullScreenDownloadManager(context);
		loader.setListener(loadCallback);
		handler = new MetaHandler(this,workerThread.getLooper());
	}

	public void register() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.zaltatro.android.music.alarm_metachanged");		
		
		context.registerReceiver(receiver, intent);
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}

	/**
	 * Call unregister first: MetaChangeReceiver uses the handler field, which is null after this.
	 */
	public void release() {
		handler.removeCallbacksAndMessages(null);
		handler = null;
		if (null != workerThread && null != workerThread.getLooper())
			workerThread.getLooper().quit();
	}
	

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	/**
	 * Returns the artist name of the library song whose id comes from
	 * AlarmPlaybackManager.getDuration(). It returns an empty string when that id is not positive
	 * or no song is found.
	 */
	public String getCurrentSongTitle() {
		synchronized (this) {
			String result = "";
			long songid = AlarmPlaybackManager.getDuration();
			if (songid > 0) {
				KGSong song = LocalSongStore.findSongById(songid, "未知来源");
				if (song != null)
					result = song.getArtistName();
			}

			return result;
		}
	}

	final void sendMetaChange(String what) {
		notifyIfNeeded(what, true);
	}

	private void notifyIfNeeded(String what, boolean changed) {
		if (changed) {
			sendBroadcastWithExtras(what);
		}
	}

	/**
	 * The id extra is the value of AlarmPlaybackManager.getDuration(), boxed as a Long. The avatar
	 * path is added only for the avatar-changed action.
	 */
	private void sendBroadcastWithExtras(String what) {
		Intent intent = new Intent(what);
		long id = AlarmPlaybackManager.getDuration();
		String artist = AlarmPlaybackManager.getCurrentArtist();
		String displayName = AlarmPlaybackManager.getCurrentDisplayName();

		intent.putExtra("id", Long.valueOf(id));
		intent.putExtra("artist", artist);
		intent.putExtra("track", displayName);

		if ("com.zaltatro.android.music.alarm_avatarfullscreenchanged".equals(what))
			intent.putExtra("full_screen_avatar", getAvatarPath());

		context.sendBroadcast(intent);
	}

	/**
	 * Pixel size of the avatar_size dimension, used as the requested size in each PlayInfo.
	 */
	final int getAvatarSize() {
		return context.getResources().getDimensionPixelSize(
				R.dimen.avatar_size);
	}
}

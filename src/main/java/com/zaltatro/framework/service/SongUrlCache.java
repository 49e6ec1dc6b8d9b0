/*
 * Caches URL info per song hash and keeps a set of songs whose URLs are refreshed on a dedicated
 * handler thread. clearAndScheduleRefresh empties the URL map and, if any songs are held, posts
 * message 0 to UrlRefreshHandler, which re-requests URLs for the held songs and reposts itself
 * until cancelRefresh or release removes it. urlMap and songSet each serve as the lock for their
 * own reads and writes.
 */
package com.zaltatro.framework.service;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;

import java.util.HashMap;
import java.util.HashSet;

public class SongUrlCache {

	private HashMap urlMap;

	private HandlerThread refreshThread;

	private UrlRefreshHandler refreshHandler;

	public SongUrlCache() {

		urlMap = new HashMap();
		songSet = new HashSet();

		refreshThread = new HandlerThread("url refresh thread");
		refreshThread.start();
		refreshHandler = new UrlRefreshHandler(this, refreshThread.getLooper());
	}

	public NetSongUrlInfo getUrlInfo(String hashKey) {
		NetSongUrlInfo urlInfo = null;
		if (!TextUtils.isEmpty(hashKey)) {
			synchronized (urlMap) {
				if (urlMap.containsKey(hashKey)) {
					urlInfo = (NetSongUrlInfo) urlMap.get(hashKey);
				}
			}
		}
		return urlInfo;
	}
	
	public void clearAll() {
		synchronized (urlMap) {
			urlMap.clear();
			songSet.clear();
			cancelRefresh();
		}
	}

	public void putUrlInfo(String hashKey, NetSongUrlInfo urlInfo) {
		synchronized (urlMap) {
			// A null urlInfo is ignored, so any existing entry for that hash is kept rather than
			// removed.
			if (urlInfo != null) {
				urlMap.put(hashKey, urlInfo);
			}
		}
	}
	
	HashSet songSet;

	/**
	 * Duplicates collapse through the set's equals, and a null or empty array adds nothing.
	 */
	public void addSongs(KGSong[] songs) {
		synchronized (songSet) {
			if (songs != null && songs.length > 0) {
				for (KGSong song : songs) {
					songSet.add(song);
				}
			}
		}
	}
	
	public boolean containsSong(KGSong song) {
		synchronized (songSet) {
			return songSet.contains(song);
		}
	}
	
	public void clearAndScheduleRefresh() {
		synchronized (urlMap) {
			urlMap.clear();
			cancelRefresh();
			// With no songs held, the map is cleared but no refresh is scheduled.
			if (!songSet.isEmpty()) {
				refreshHandler.sendEmptyMessage(0);
			}
		}
	}

	private void cancelRefresh() {
		refreshHandler.removeMessages(0);
	}

	private final int limit = 0;

	public int getSongCount() {
		synchronized (songSet) {
			return songSet.size();
		}
	}

	/**
	 * After release the refresh thread's looper has quit, so later clearAndScheduleRefresh calls
	 * post to a dead looper and no refresh runs.
	 */
	public void release() {
		cancelRefresh();
		if (refreshThread != null && refreshThread.getLooper() != null) {
			refreshThread.getLooper().quit();
		}
	}
}

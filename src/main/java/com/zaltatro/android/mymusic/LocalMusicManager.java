/*
 * Keeps a process-wide cache of local songs in static fields: the song collection, its count and a
 * map from song hash to file path. A reload, run on a new thread by reloadAsync, clears the ready
 * flag and reads songs from LocalSongStore in the order set by the local sort setting. It then
 * rebuilds the path map and count, sets the flag and broadcasts a local-audio change. The receiver
 * registered by registerReceiver2 starts that reload when scan, download, delete and playlist
 * broadcasts arrive.
 */
package com.zaltatro.android.mymusic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class LocalMusicManager {
	
	public static ResultCollections localSongs = new ResultCollections();
	private static boolean ready = false;
	/**
	 * This zero-length array is used only as the monitor for the ready flag.
	 */
	private static byte[] lock = new byte[0];
	
	public static ConcurrentHashMap pathMap = new ConcurrentHashMap();
	public static Integer localCount = new Integer(0);
	private static boolean receiverRegistered=false;
	private static BroadcastReceiver scanReceiver= new MediaScanReceiver();
	
	
	/**
	 * Returns the ready flag under the lock. The flag is false from the start of a reload until
	 * the path map has been rebuilt.
	 */
	public static boolean isScanning() {
		boolean r;
		
		synchronized (lock) {
			r = ready;
		}
		
		return r;
	}
	
	public static void setScanning(boolean readyflag) {
		synchronized (lock) {
			ready = readyflag;
		}
	}
	
	public static void reloadAsync() {
		new Thread(new ReloadTask()).start();
	}
	
	public static void reloadLocalSongs() {
		setScanning(false);
		
		// Sort type 0 loads the date-sorted songs and uses that one list as both the list and the
		// history list. Any other type takes the store's collection, or an empty one when the
		// store returns null.
		if (AppStateSettings.getInstance().getLocalAudioSortType() == 0) {
			localSongs = new ResultCollections();
			ArrayList songs = LocalSongStore.getSongsSortedByDate();
			
			localSongs.setList(songs);
			localSongs.setHistoryList(songs);
		} else {
			ResultCollections result = LocalSongStore.getResultCollections();
			localSongs = (result == null) ? new ResultCollections() : result;
		}

		ArrayList songs = localSongs.getHistoryList();
		// With no history list, the count and path map keep their old contents, the ready flag
		// stays false and nothing is broadcast.
		if (songs != null) {
			localCount = songs.size();
			rebuildPathMap(songs);
			
			setScanning(true);
			KugouApplication.getAppContext().sendBroadcast(new Intent("com.zaltatro.android.action.local_audio_change"));
		}
	}

	
	public static void rebuildPathMap(ArrayList songs) {
		pathMap.clear();
		
		Iterator itt = songs.iterator();
		while (itt.hasNext()) {
			KGSong song = (KGSong) itt.next();
			String key = song.getHashValue();
			// The key falls back from getHashValue to getHash320 to getM4aHash, and songs with all
			// three empty are skipped. A later song with the same key replaces the earlier path.
			if (TextUtils.isEmpty(key))
				key = song.getHash320();

			if (TextUtils.isEmpty(key))
				key = song.getM4aHash();
			
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			
			String path = song.getFilePath();
			pathMap.put(key, path);
		}
		
	}
	public static void registerReceiver2() {
		// 注册本地文件夹monitor Broadcast
		IntentFilter scanFilter = new IntentFilter();
		scanFilter.addAction("com.zaltatro.android.scan_over");
		scanFilter.addAction("com.zaltatro.android.local_to_netsong_success");
		scanFilter.addAction("com.zaltatro.android.update_audio_list");
		scanFilter.addAction("com.zaltatro.android.update_audio_list");
		scanFilter.addAction("com.zaltatro.android.delete_audio_over");
		scanFilter.addAction("com.zaltatro.android.action.download_list_refresh");
		scanFilter.addAction("com.zaltatro.android.update_playlist");
		KugouApplication.getAppContext().registerReceiver(scanReceiver, scanFilter);
		receiverRegistered=true;
	}
	public static void unregisterReceiver2() {
		// Unregisters only after a registration recorded by registerReceiver2, so a second call
		// does nothing.
		if (receiverRegistered)
		{
			KugouApplication.getAppContext().unregisterReceiver(scanReceiver);
			receiverRegistered=false;
		}
	}

}

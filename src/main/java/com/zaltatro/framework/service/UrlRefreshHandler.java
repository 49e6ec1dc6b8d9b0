/*
 * Handles the refresh message on SongUrlCache's thread: it copies the owner's song set into an
 * array, passes it to BackgroundServiceManager.cacheSongUrls and schedules the same message again
 * after 3000000 ms.
 */
package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class UrlRefreshHandler extends Handler {

	final SongUrlCache owner;

	UrlRefreshHandler(SongUrlCache ob, Looper looper) {
		super(looper);
		this.owner = ob;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		KGSong[] songs = new KGSong[owner.songSet.size()];
		owner.songSet.toArray(songs);
		BackgroundServiceManager.cacheSongUrls(songs);
		
		sendEmptyMessageDelayed(0, 3000000L);
	}
}

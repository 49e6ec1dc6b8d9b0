package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * 新线程播放歌曲
 */
class PlaySongRunnable implements Runnable {

	final ThreadedPlayCallback listener;
	private final int position;

	PlaySongRunnable(ThreadedPlayCallback listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		// For source type 0, play the whole adapter list from this row's song index under the
		// playlist id. For other sources, play only this one song.
		if (listener.listener.activity.sourceType == 0) {
			ServiceUtil.playAll(listener.listener.activity.appContext2, listener.listener.activity.adapter.getSongArray(),
					listener.listener.activity.adapter.toSongIndex(position), listener.listener.activity.playlistId);
		} else {
			if (ServiceUtil.isRadioMusicType()) {
				// While a radio-type list plays, cache the URL keyed by title and quality, then
				// replace the queue with a one-song array under id -3. Otherwise, insert the song to
				// play now.
				KGSong[] songs = { (KGSong) listener.listener.activity.adapter.getItem(position) };
				BackgroundServiceManager.logStatisticsEvent(SongDownloadManager.buildTaskKey(songs[0].getHashValue(), "",
						songs[0].getQuality()));
				ServiceUtil.playAll(listener.listener.activity.appContext2, songs, 0,
						-3L);

			} else {
				ServiceUtil.insertSong(listener.listener.activity.appContext2, (KGSong) listener.listener.activity.adapter.getItem(position),
						true);
			}
		}

	}
}

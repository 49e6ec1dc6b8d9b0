package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * {@link DelayedCallback} to start playback of selected song.
 * 
 */
class PullListPlaySongCallback implements DelayedCallback {

    final SongListItemListener parent;
    /**
     * Adapter index with the headers already subtracted, captured at click time.
     */
    private final int position;

    PullListPlaySongCallback(SongListItemListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    /**
     * @see com.zaltatro.android.common.popup.DelayedCallback#onDelayedAction()
     */
    @Override
    public void onDelayedAction() {
        // The array is read when the delay ends, not at click time. A null or empty array does
        // nothing.
        KGSong[] songs = parent.fragment.songAdapter.getSongs();
        
        if (songs != null && songs.length > 0) {
        	
            KGSong[] insertSongs = { songs[position] };
            // The URL is cached under a key built from the title, an empty string and the quality,
            // before playback starts.
            BackgroundServiceManager.logStatisticsEvent(SongDownloadManager.buildTaskKey(insertSongs[0].getHashValue(), "",insertSongs[0].getQuality()));
            // While a radio-type list plays, the song is started at index 0 as a new list.
            // Otherwise it is inserted into the list.
            if (ServiceUtil.isRadioMusicType()) {
            	ServiceUtil.playAll(parent.fragment.activity4, insertSongs, 0, -3L);
			} else {
				ServiceUtil.insertSongs(parent.fragment.activity4, insertSongs, true);
			}	

        }
    }

}

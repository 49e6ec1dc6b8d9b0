/*
 * Delayed action that runs after the play popup animation for a tapped song in the singer detail
 * list. It takes the song at the stored index from the adapter, logs a statistics event keyed on
 * the song's hash and quality, and hands that one song to the playback service.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PlayPositionCallback implements DelayedCallback {

    final SingerSongMenuListener parent;

    PlayPositionCallback(final SingerSongMenuListener parent, final int index) {
        this.parent = parent;
        this.index = index;
    }

    /**
     * Adapter index of the tapped song, fixed when the popup starts. It is read against the
     * adapter's song array only when the action fires, so it must still be in range then.
     */
    private final int index;

    @Override
    public void onDelayedAction() {
        final KGSong[] songs = parent.fragment.songAdapter.getSongs();
        // Only the one clicked song is sent, after its URL is cached. It replaces the queue while
        // a radio-type list plays and is inserted otherwise.
        if (songs != null && songs.length > 0) {
            final KGSong[] curSongs = new KGSong[] { songs[index] };
            BackgroundServiceManager.logStatisticsEvent(SongDownloadManager.buildTaskKey(curSongs[0].getHashValue(), "",
                    curSongs[0].getQuality()));
            if (ServiceUtil.isRadioMusicType()) {
                ServiceUtil.playAll(parent.fragment.getBaseActivity(), curSongs, 0, -3L);
            } else {
                ServiceUtil.insertSongs(parent.fragment.getBaseActivity(), curSongs, true);
            }
        }
    }

}

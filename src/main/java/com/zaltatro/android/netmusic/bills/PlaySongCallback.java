package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * Delayed callback that starts playback of the clicked song.
 */
class PlaySongCallback implements DelayedCallback {
    /**
     * position is an adapter index with header rows already removed.
     */
    PlaySongCallback(NetSongListItemDelegate parent, int _position) {
        this.parent = parent;
        position = _position;
    }

    @Override
    public void onDelayedAction() {
        // The songs are read again when the callback runs; a null or empty array does nothing.
        KGSong[] songs = parent.fragment.adapter.getSongs();
        if (songs != null && songs.length > 0) {
            KGSong[] playing = new KGSong[] { songs[position] };

            // The URL is cached under a key built from the title, an empty second part and the
            // quality, before playback starts.
            BackgroundServiceManager.logStatisticsEvent(SongDownloadManager.buildTaskKey(playing[0].getHashValue(),
                    "", playing[0].getQuality()));
            // The service calls run only when the fragment's own playback returns false. The
            // single song is inserted, but replaces a radio-type list, played from index 0.
            if (!parent.fragment.playSongsFrom(songs, position)) {
                if (!ServiceUtil.isRadioMusicType()) {
                    ServiceUtil.insertSongs(parent.fragment.getBaseActivity(), playing, true);
                } else {
                    ServiceUtil.playAll(parent.fragment.getBaseActivity(), playing, 0, -3L);
                }
            }
        }
    }

    final NetSongListItemDelegate parent;
    private final int position;
}

/*
 * Starts playback of one search result when the popup calls back. The song is looked up by equals
 * in localSongs for type-1 items and in dbSongs for all others. If it is found, a statistics event
 * keyed by hash, extension and quality is logged. The song then becomes a one-song queue when the
 * player queue is empty, or is inserted into the current queue otherwise. A song found in neither
 * list is not played here.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.service.SongDownloadManager;

class SongPlayCallback implements DelayedCallback {
    private final KGSong song ;
    final SearchSongFragmentTab owner;
    

    SongPlayCallback(SearchSongFragmentTab owner, KGSong song) {
        super();
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onDelayedAction() {
        KGSong[] songs;

        if (song.getType() == 1)
            songs = owner.toSongArray(owner.localSongs);
        else
            songs = owner.toSongArray(owner.dbSongs);
        if (songs != null) {
            int index = -1;

            for (int i = 0; i < songs.length; i++) {
                if (song.equals(songs[i])) {
                    index = i;
                    break;
                }

            }

            int a = index;
            // index stays -1 when equals matches nothing, which skips playback.
            if ((a >= 0) && (a < songs.length)) {
                KGSong wrapper = songs[a];
                // Only the matched song is kept, so songs becomes a one-element array.
                songs = (new KGSong[]{ wrapper
                });

                BackgroundServiceManager
                        .logStatisticsEvent(SongDownloadManager
                                .buildTaskKey(songs[0]
                                        .getHashValue(), songs[0]
                                        .getExtName(), songs[0]
                                        .getQuality()));

                // With an empty queue, playAll starts the single song at index 0. Otherwise
                // insertSong adds it to the current queue with true.
                if (ServiceUtil
                        .isQueueEmpty()) {
                    ServiceUtil.playAll(
                            owner.fragment.getBaseActivity(),
                            songs, 0, -3L);
                } else {
                    ServiceUtil.insertSong(owner.fragment.getBaseActivity(), songs[0], true);
                }
            }
        }
        KGSong songs2[];
        if (song.getType() == 1)
            songs2 = (new KGSong[]{ song
            });
    }
}

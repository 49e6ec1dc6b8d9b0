/*
 * Reports a snapshot of the library at shutdown. It sends the time since the playback manager's
 * last update, plus counts of local songs, playlists, playlist songs and downloads. Each count is
 * read from its store when the parameters are filled.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class ShutdownStatEvent extends BaseStatReport {

    public ShutdownStatEvent(Context context) {
        super(context);
    }

    @Override
    protected void fillEventParams() {
        params.addParam("a", StatisticsEvent.SHUTDOWN.getCode());
        params.addParam("b", StatisticsEvent.SHUTDOWN.getAction());
        params.addParam("r", StatisticsEvent.SHUTDOWN.getCategory());

        // Milliseconds elapsed since PlaybackManager.lastUpdateTime, e.g. a last update 60000 ms
        // ago sends 60000.
        params.addParam("wt", (System.currentTimeMillis() - PlaybackManager.lastUpdateTime));
        params.addParam("ivar1", LocalSongStore.countSongs());
        params.addParam("ivar2", PlaylistDao.countLocalPlaylists());
        params.addParam("ivar3", PlaylistSongStore.countAllPlaylistSongs());

        params.addParam("ivar4", PlaylistDao.countOtherPlaylists());
        params.addParam("ivar5", PlaylistDao.getTotalSongCount());
        params.addParam("ivar6", LocalSongStore.countDistinctFolders());

        // Playlists with ids 1 and 3 are counted separately into ivar7 and ivar8.
        params.addParam("ivar7", PlaylistSongStore.countSongsInPlaylist(1L));
        params.addParam("ivar8", PlaylistSongStore.countSongsInPlaylist(3L));
        params.addParam("ivar9", DownloadFileDao.countMusicFiles());
        // Counts local songs whose source is 未知来源 (unknown source) by taking the size of the
        // returned list.
        params.addParam("ivar10", LocalSongStore.findByNetType(null, "未知来源").size());

        params.addParam("ivar11", PlaylistDao.countActivePlaylists());
        // This is the only count that needs the context inherited from the base report.
        params.addParam("ivar12", PlaylistSongStore.countFinishedDownloads(context));


    }
}

package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao2;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;

public class ShutdownStatEvent extends BaseStatReport {

    public ShutdownStatEvent(Context context) {
        super(context);
    }

    /**
     * Every call queries the song, playlist and download stores again on the calling thread.
     */
    @Override
    protected void fillEventParams() {
        params.put("a", StatisticsEvent.SHUTDOWN.getCode());
        params.put("b", StatisticsEvent.SHUTDOWN.getAction());
        params.put("r", StatisticsEvent.SHUTDOWN.getCategory());

        // Milliseconds elapsed since PlaybackManager.lastUpdateTime.
        params.put("wt", (System.currentTimeMillis() - PlaybackManager.lastUpdateTime));
        params.put("ivar1", LocalSongStore.countSongs());
        params.put("ivar2", PlaylistDao.countLocalPlaylists());
        params.put("ivar3", PlaylistSongDao2.countAllPlaylistSongs());

        params.put("ivar4", PlaylistDao.countOtherPlaylists());
        params.put("ivar5", PlaylistDao.getTotalSongCount());
        params.put("ivar6", LocalSongStore.countDistinctFolders());

        params.put("ivar7", PlaylistSongDao2.countSongsInPlaylist(1L));
        params.put("ivar8", PlaylistSongDao2.countSongsInPlaylist(3L));
        params.put("ivar9", DownloadFileDao.countMusicFiles());
        params.put("ivar10", LocalSongStore.findByNetType(null, "未知来源").size());

        params.put("ivar11", PlaylistDao.countActivePlaylists());
        params.put("ivar12", PlaylistSongDao2.countFinishedDownloads(context));


    }
}

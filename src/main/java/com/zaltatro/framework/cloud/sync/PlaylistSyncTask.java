/*
 * Pushes one playlist's duration, size, name and level to the cloud as an item with code 3 through
 * SetLmTask, versioned by the stored love-playlist version. On a 0x90 reply, the list-type-3 song
 * rows for the playlist are cleared. The local name is then either updated or every list is
 * resynced from the cloud. persistLocally is a separate step that writes the playlist row itself.
 */
package com.zaltatro.framework.cloud.sync;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.request.SetLmResult;
import com.zaltatro.framework.cloud.request.SetLmTask;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.setting.operator.AppStateSettings;

public class PlaylistSyncTask implements Runnable {
    private Context context;
    private SongInfo playlist;

    public PlaylistSyncTask(SongInfo playlist) {
        this.playlist = playlist;
        this.context = KugouApplication.getAppContext();
    }

    public void run() {

        if (playlist != null) {

            // Read before the request so it can be compared with the server's base version
            // afterwards.
            int lmVersion = AppStateSettings.getInstance().getLovePlaylistVer();

            SetLmTask task = new SetLmTask(PlayerBridge.getListSize(), lmVersion);

            // The request is sent only if addItem accepts the item; otherwise nothing changes
            // locally.
            if (task.addItem(3, playlist.getDuration(), playlist.getSize(), playlist.getSongName(),
                    playlist.getLevel())) {

                SetLmResult result = task.execute();

                if (result != null && result.getCmd() == 0x90) {

                    PlaylistSongDao.deleteByListId(playlist.getBitrateType(), 3);

                    // Stored version 7 with base 7 means no other change intervened, so the name
                    // is applied locally and the server's new version is stored; base 8 instead
                    // triggers a full cloud resync.
                    if (lmVersion == result.getBaseVersion()) {

                        PlaylistDao.updatePlaylistName(playlist.getBitrateType(),
                                playlist.getSongName());
                        AppStateSettings.getInstance().setLovePlaylistVer(result.getLmVersion());

                    } else {

                        CloudSongListSync.syncCloudLists(KugouApplication.getAppContext());

                    }

                }

            }

        } else {

            PlaylistSongDao.deleteByListId(playlist.getBitrateType(), 3);

        }

    }

    /**
     * Always updates the playlist row; only height 2 playlists also get a type-3 entry inserted.
     */
    public void persistLocally() {

        PlaylistDao.updatePlaylistRow(playlist);

        if (playlist.getHeight() == 2) {

            PlaylistSongDao.insertPlaylist(3, playlist);

        }

    }

}

/*
 * Turns the current selection into a save request. Each selected position is mapped to the
 * adapter's song, and the target playlist is looked up by the fragment's id. Both go to
 * PlaylistManager with an AddToPlaylistSaveCallback, which reports back on success.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.database.PlaylistDao;

import java.util.ArrayList;

class AddToPlaylistSaveClickListener implements View.OnClickListener {
    final AddToPlaylistFragment fragment;
    AddToPlaylistSaveClickListener(AddToPlaylistFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        if(!PlaybackManager.isIdListEmpty()) {
            int[] positions = PlaybackManager.getPositionArray();
            ArrayList songList = new ArrayList();
            KGSong[] songs = new KGSong[positions.length];

            for(int index = 0; index < positions.length; ++index) {
                // Positions come from PlaybackManager, and each must still be a valid index into
                // the adapter when the click happens.
                KGSong song = (KGSong)fragment.adapter.getItem(positions[index]);
                songList.add(song);
                songs[index] = song;
            }

            SongInfo playlist = PlaylistDao.findById((long)fragment.playlistId);
            PlaylistManager.getInstance().addSongsToPlaylistWithCallback(fragment.getBaseActivity(), songList, playlist, false, true, new AddToPlaylistSaveCallback(this));
        } else {
            // With an empty selection no request is made and a fixed message is shown instead.
            fragment.showMessage("暂无歌曲可以添加");
        }
    }
}

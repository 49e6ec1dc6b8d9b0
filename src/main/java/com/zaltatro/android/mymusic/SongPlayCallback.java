/*
 * Holds the songs array and data position captured on a favourite-list row tap. When the popup
 * fires its delayed action, it plays the whole array from that position under the fragment's
 * listId.
 */
package com.zaltatro.android.mymusic;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class SongPlayCallback implements DelayedCallback {

    final FavAudioItemListener owner;
    private final KGSong[]songs;
    private final int position;

    SongPlayCallback(FavAudioItemListener owner, KGSong[] songs, int position) {
        this.owner = owner;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public void onDelayedAction() {
        ServiceUtil.playAll(owner.fragment.getBaseActivity(), songs, position, owner.fragment.listId);
    }
}

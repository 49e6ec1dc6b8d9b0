/*
 * Runs play-all and share requests for the song list fragment on the looper it is given.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PlayMessageHandler extends Handler {
    final AbsNetSongListFragment fragment;

    public PlayMessageHandler(final AbsNetSongListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                // Plays the fragment's songs array from index 0 in repeat mode, unless
                // countHighestMusic returns true for it.
                if(!this.fragment.countHighestMusic(this.fragment.songs)) {
                    ServiceUtil.playAllRepeat(this.fragment.getAppContext(), this.fragment.songs, 0, -3L);
                }
                break;
            case 2:
                // obj must be a KGSong. Its name, hash, duration and artist go to the share call,
                // and then the share popup is dismissed. Other what values are ignored.
                KGSong song = (KGSong)msg.obj;
                CommonUtils.shareSong(this.fragment.activity3, song.getDisplayName(), song.getHashValue(), song.getDuration(), song.getArtistName());
                this.fragment.shareHelper.dismiss();
        }

    }
}

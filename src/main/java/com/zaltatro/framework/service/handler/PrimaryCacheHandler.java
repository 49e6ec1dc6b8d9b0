/*
 * Runs on the given looper and turns messages into PlayInfo snapshots of current playback, then
 * starts one of the owner's downloaders with them. A what of 1 feeds avatarDownloader and a what
 * of 3 feeds fullScreenDownloader. Both cases build the snapshot the same way: names come from a
 * CacheRequest in obj when there is one and from ServiceUtil otherwise, and userRequested records
 * which of the two it was.
 */
package com.zaltatro.framework.service.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PrimaryCacheHandler extends Handler {

    /**
     * Supplies the avatar size and both downloaders that handleMessage uses; it is set once in the
     * constructor.
     */
    final LyricAvatarManager owner;

    /**
     * The looper passed here decides which thread runs handleMessage and so starts the downloads.
     */
    public PrimaryCacheHandler(LyricAvatarManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        // A null message does nothing.
        if (msg == null) {
            return;
        }

        int what = msg.what;

        // Any other what value, 2 included, matches no case and does nothing.
        switch (what) {

        case 1:

            // A ClassCastException from an obj that is not a CacheRequest, or any failure from
            // ServiceUtil or the downloader, is caught below, and the message is then dropped.
            try {
                PlayInfo info = null;

                // A CacheRequest in obj supplies the song and artist names. Playing song id, duration,
                // position and avatar size are always read when the message is handled, not when
                // it was sent.
                if (msg.obj != null) {
                    CacheRequest request = (CacheRequest) msg.obj;
                    info = new PlayInfo();
                    info.setPlayingSongId(ServiceUtil.getCurrentSongId());
                    info.setName(request.songName);
                    info.setSingerName(request.artistName);
                    info.setDuration(ServiceUtil.getCurrentPosition());
                    info.setPosition(ServiceUtil.getDuration());
                    info.setSize(owner.getAvatarSize());
                    // True here and false in the else branch, so the downloader can tell a
                    // caller's request from a playback-driven one.
                    info.setUserRequested(true);
                } else {
                    // Without a request, the names come from the current playback state, with the
                    // song name taken from getCurrentSongName.
                    info = new PlayInfo();
                    info.setPlayingSongId(ServiceUtil.getCurrentSongId());
                    info.setName(ServiceUtil.getCurrentSongName());
                    info.setSingerName(ServiceUtil.getCurrentArtistName());
                    info.setDuration(ServiceUtil.getCurrentPosition());
                    info.setPosition(ServiceUtil.getDuration());
                    info.setSize(owner.getAvatarSize());
                    info.setUserRequested(false);
                }

                // Both branches assign info, so this check never skips the download.
                if (info != null) {
                    // download takes no arguments, so setUser has to come first for this snapshot
                    // to be the one used.
                    owner.avatarDownloader.setUser(info);
                    owner.avatarDownloader.download();
                }
            } catch (Exception e) {
            }
            break;

        // Builds the snapshot exactly as case 1 does and only changes the target to
        // fullScreenDownloader, so any change to the field mapping has to be made in both cases.
        case 3:

            try {
                PlayInfo info = null;

                if (msg.obj != null) {
                    CacheRequest request = (CacheRequest) msg.obj;
                    info = new PlayInfo();
                    info.setPlayingSongId(ServiceUtil.getCurrentSongId());
                    info.setName(request.songName);
                    info.setSingerName(request.artistName);
                    info.setDuration(ServiceUtil.getCurrentPosition());
                    info.setPosition(ServiceUtil.getDuration());
                    info.setSize(owner.getAvatarSize());
                    info.setUserRequested(true);
                } else {
                    info = new PlayInfo();
                    info.setPlayingSongId(ServiceUtil.getCurrentSongId());
                    info.setName(ServiceUtil.getCurrentSongName());
                    info.setSingerName(ServiceUtil.getCurrentArtistName());
                    info.setDuration(ServiceUtil.getCurrentPosition());
                    info.setPosition(ServiceUtil.getDuration());
                    info.setSize(owner.getAvatarSize());
                    info.setUserRequested(false);
                }

                if (info != null) {
                    owner.fullScreenDownloader.setUser(info);
                    owner.fullScreenDownloader.download();
                }
            } catch (Exception e) {
            }
            break;
        }
    }
}

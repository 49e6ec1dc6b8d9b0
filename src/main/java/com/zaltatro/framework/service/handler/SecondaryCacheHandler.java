/*
 * Handles message what 1 by building an ExtendedPlayInfo snapshot of current playback, with hash
 * key, file path, title, mime type and network state, and passing it to the owner's lyricLoader.
 * Names come from a CacheRequest in obj, which also supplies an extra value, or else from
 * ServiceUtil. With no request, nothing is loaded unless ServiceUtil reports an artist name.
 */
package com.zaltatro.framework.service.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.info.ExtendedPlayInfo;
import com.zaltatro.framework.service.playback.ServiceUtil;

class SecondaryCacheHandler extends Handler {

    final LyricAvatarManager owner;

    public SecondaryCacheHandler(LyricAvatarManager owner, Looper looper) {
        super(looper);

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        int what = msg.what;

        switch (what) {
        case 1:
            try {

                ExtendedPlayInfo info = null;

                // Only a request copies extra. With no request, a null current artist name leaves
                // info null, so no lyric load starts, while an empty name still passes. Cast or
                // ServiceUtil failures are caught below and end this message.
                if (msg.obj != null) {
                    CacheRequest request = (CacheRequest) msg.obj;
                    info = new ExtendedPlayInfo();
                    info.setPlayingSongId(ServiceUtil.getCurrentSongId());
                    info.setName(request.songName);
                    info.setSingerName(request.artistName);
                    info.setDuration(ServiceUtil.getCurrentPosition());
                    info.setHashKey(ServiceUtil.getCurrentHashKey());
                    info.setPath(ServiceUtil.getCurrentFilePath());
                    info.setTitle(ServiceUtil.getCurrentSongTitle());
                    info.setSongId(ServiceUtil.getDuration());
                    info.setMimeType(ServiceUtil.getCurrentMime());
                    info.setOnline(ServiceUtil.isNetPlaying());
                    info.setUserRequested(true);
                    info.setExtra(request.extra);

                } else if (ServiceUtil.getCurrentArtistName() != null) {

                    info = new ExtendedPlayInfo();
                    info.setPlayingSongId(ServiceUtil.getCurrentSongId());
                    info.setName(ServiceUtil.getCurrentSongName());
                    info.setSingerName(ServiceUtil.getCurrentArtistName());
                    info.setDuration(ServiceUtil.getCurrentPosition());
                    info.setHashKey(ServiceUtil.getCurrentHashKey());
                    info.setPath(ServiceUtil.getCurrentFilePath());
                    info.setTitle(ServiceUtil.getCurrentSongTitle());
                    info.setSongId(ServiceUtil.getDuration());
                    info.setMimeType(ServiceUtil.getCurrentMime());
                    info.setOnline(ServiceUtil.isNetPlaying());
                    info.setUserRequested(false);

                }

                // Only the artist-name check can leave info null here.
                if (info != null) {
                    owner.lyricLoader.setDownloadInfo(info);
                    owner.lyricLoader.download();
                }
            } catch (Exception e) {
            }
            break;
        }
    }
}

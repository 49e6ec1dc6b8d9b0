/*
 * On each periodic AudioTrack notification, advances the FFMpegPlayer's currentPosition and
 * basePosition by 50.0. When the native write-complete flag is set, it clears the flag and logs
 * once the position reaches the duration or writtenTime minus basePosition is at most 100.0. For
 * example, 1000 written against base 920 leaves 80 and clears it. Marker events are ignored.
 */
package com.zaltatro.framework.player;

import android.media.AudioTrack;

import com.zaltatro.framework.common.utils.LogUtil;

class TrackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {

    final FFMpegPlayer player;

    TrackPositionListener(FFMpegPlayer player) {
        this.player = player;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        player.currentPosition += 50.0;
        player.basePosition += 50.0;

        if (player.native_getWriteComplete()) {
            if (player.currentPosition >= player.getDuration() ||
                (player.writtenTime - player.basePosition) <= 100.0) {
                player.native_setWriteComplete(false);
                LogUtil.logDebug("FFMpegMediaPlayer", "MEDIA_PLAYBACK_COMPLETE3");
            }
        }
    }
}

/*
 * Delayed action that runs after the popup animation on a song row; when it fires, it only pauses
 * playback through the service.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class StopPlaybackCallback implements DelayedCallback {

    final SingerSongMenuListener parent;

    StopPlaybackCallback(final SingerSongMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDelayedAction() {
        ServiceUtil.pausePlayback();
    }

}

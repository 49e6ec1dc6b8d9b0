/*
 * Pauses playback when its delayed action fires; NetSongListItemDelegate hands it to the row
 * popup.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * Delayed callback that pauses playback.
 */
class NetSongStopPlaybackCallback implements DelayedCallback {
    NetSongStopPlaybackCallback(NetSongListItemDelegate parent) {
        this.parent = parent;
    }

    @Override
    public void onDelayedAction() {
        ServiceUtil.pausePlayback();
    }

    final NetSongListItemDelegate parent;
}

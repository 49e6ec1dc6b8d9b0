/*
 * Delayed popup action that pauses the playback service when the popup's delay ends; it acts
 * through ServiceUtil alone.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * {@link DelayedCallback} to stop playback
 * 
 */
class PlayStopCallback implements DelayedCallback {

    /**
     * Listener that created this callback.
     */
    final SongListItemListener parent;

    PlayStopCallback(SongListItemListener parent) {
        this.parent = parent;
    }

    /**
     * @see com.zaltatro.android.common.popup.DelayedCallback#onDelayedAction()
     */
    @Override
    public void onDelayedAction() {
        ServiceUtil.pausePlayback();
    }

}

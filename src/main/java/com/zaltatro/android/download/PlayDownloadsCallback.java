/*
 * After the popup delay, plays all history songs starting at the tapped row, converting its list
 * position to a song index; -2L is passed unchanged to playAll.
 */
package com.zaltatro.android.download;

import com.zaltatro.android.common.popup.DelayedCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

class PlayDownloadsCallback implements DelayedCallback {

    final DownloadManagerFragment fragment;
    private final int position;

    PlayDownloadsCallback(DownloadManagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onDelayedAction() {
        ServiceUtil.playAll(fragment.getBaseActivity(), fragment.adapter.getSongs(),
                fragment.adapter.getSongIndex(position), -2L);
    }
}

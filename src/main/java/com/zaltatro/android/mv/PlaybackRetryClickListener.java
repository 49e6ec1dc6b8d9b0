/*
 * Handles the retry button. On a network error it queues handler message 8 for 500 ms later,
 * removing any pending one first. Otherwise it calls startDownloading again.
 */
package com.zaltatro.android.mv;

import android.view.View;

class PlaybackRetryClickListener implements View.OnClickListener {

    final MVPlaybackActivity activity;

    PlaybackRetryClickListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkError) {
            activity.controlHandler.removeMessages(8);
            activity.controlHandler.sendEmptyMessageDelayed(8, 500L);
        } else {
            activity.startDownloading();
        }
    }
}

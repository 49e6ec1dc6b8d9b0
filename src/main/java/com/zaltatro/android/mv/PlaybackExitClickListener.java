/*
 * Handles the exit button. While a download is running and the local file is not ready, it shows
 * the exit confirmation dialog instead of leaving. Otherwise it dismisses the network change
 * dialog and finishes the activity.
 */
package com.zaltatro.android.mv;

import android.view.View;

class PlaybackExitClickListener implements View.OnClickListener {

    final MVPlaybackActivity activity;

    PlaybackExitClickListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {
        if (activity.isDownloading && !activity.isLocalFileReady) {
            activity.exitDownloadDialog.show();
        } else {
            activity.networkChangeDialog.dismiss();
            activity.finish();
        }
    }
}

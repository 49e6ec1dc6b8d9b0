/*
 * Finishes the playback activity when clicked.
 */
package com.zaltatro.android.mv;

import android.view.View;

class PlaybackCloseClickListener implements View.OnClickListener {

    final MVPlaybackActivity activity;

    PlaybackCloseClickListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

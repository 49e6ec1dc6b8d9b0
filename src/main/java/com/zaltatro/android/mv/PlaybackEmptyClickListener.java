/*
 * Click listener that ignores every click, as its onClick body is empty.
 */
package com.zaltatro.android.mv;

import android.view.View;

class PlaybackEmptyClickListener implements View.OnClickListener {

    final MVPlaybackActivity activity;

    PlaybackEmptyClickListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Handles the source button. When mvHashKey is non-empty, which PlaybackBroadcastReceiver can set
 * from a download-completed URL, it opens that source page. In every case it then finishes the
 * activity.
 */
package com.zaltatro.android.mv;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class PlaybackSourceClickListener implements View.OnClickListener {

    final MVPlaybackActivity activity;

    PlaybackSourceClickListener(MVPlaybackActivity activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.mvHashKey)) {
            CommonUtils.openSourcePage(activity, activity.mvHashKey);
        }
        activity.finish();
    }
}

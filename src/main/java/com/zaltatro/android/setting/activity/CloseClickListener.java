/*
 * Click listener that finishes CustomDownloadedPathActivity without sending the download-folder
 * change broadcast.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomDownloadedPathActivity activity;

    CloseClickListener(CustomDownloadedPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Confirms the activity's current folder: it broadcasts currentPath under the downloaded-folder
 * change action, which SettingBroadcastReceiver stores, and then finishes the activity.
 */
package com.zaltatro.android.setting.activity;

import android.content.Intent;
import android.view.View;

class FolderConfirmClickListener implements View.OnClickListener {
    final CustomDownloadedPathActivity activity;

    FolderConfirmClickListener(CustomDownloadedPathActivity cactivity) {
        activity = cactivity;
    }

    @Override
    public void onClick(View v) {
        activity.sendBroadcast(new Intent("com.zaltatro.android.setting_downloaded_changed").putExtra("downloaded_folder",
                activity.currentPath));
        activity.finish();
    }
}

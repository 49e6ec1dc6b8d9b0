/*
 * Click listener that opens the activity's managed dialog with id 1, the id that
 * DismissDialogClickListener later dismisses.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

class ShowAddFolderDialogClickListener implements View.OnClickListener {

    final CustomDownloadedPathActivity activity;

    ShowAddFolderDialogClickListener(CustomDownloadedPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(1);
    }
}

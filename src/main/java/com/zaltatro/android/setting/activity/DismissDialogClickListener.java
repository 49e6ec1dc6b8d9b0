/*
 * Dialog button listener that dismisses the activity's managed dialog with id 1, the same id
 * ShowAddFolderDialogClickListener passes to showDialog.
 */
package com.zaltatro.android.setting.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final CustomDownloadedPathActivity activity;

    DismissDialogClickListener(CustomDownloadedPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(1);

    }
}

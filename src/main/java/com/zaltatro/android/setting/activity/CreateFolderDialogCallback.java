/*
 * Confirm handler for the activity's add-folder dialog: it builds the new path from currentPath
 * and the name in nameEdit, creates the folder, and navigates into it.
 */
package com.zaltatro.android.setting.activity;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

import java.io.File;

class CreateFolderDialogCallback implements DialogCallback {
    final CustomDownloadedPathActivity activity;

    CreateFolderDialogCallback(CustomDownloadedPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Bundle arg0) {
        String targetPath;
        // When isValidPath is true, "/sdcard" and "music" give "/sdcard/music"; otherwise the name
        // is appended with no separator.
        if (activity.isValidPath(activity.currentPath))
            targetPath = activity.currentPath + "/" + activity.nameEdit.getText().toString();
        else
            targetPath = activity.currentPath + activity.nameEdit.getText().toString();

        File targetFolder = new File(targetPath);
        // mkdir creates only the last path element; any failure shows the already-exists message.
        if (targetFolder.mkdir())
            activity.navigateTo(targetPath);
        else
            activity.showToastRes(R.string.st_custom_folder_already_exists);
    }

    @Override
    public void onCancel(Bundle arg0) {
    }
}

/*
 * Confirm handler for the fragment's add-folder dialog, reading the typed name from the nameEdit
 * field that AddFolderFragmentDialog set.
 */
package com.zaltatro.android.setting.activity;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

import java.io.File;

class CreateFolderFragmentCallback  implements DialogCallback {
    final CustomDownloadedPathFragment fragment;

    CreateFolderFragmentCallback(CustomDownloadedPathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Bundle arg0) {
        String targetPath;
        // When isValidPath is true, "/sdcard" and "music" give "/sdcard/music"; otherwise the name
        // is appended directly.
        if (fragment.isValidPath(fragment.currentPath))
            targetPath = fragment.currentPath + "/" + fragment.nameEdit.getText().toString();
        else
            targetPath = fragment.currentPath + fragment.nameEdit.getText().toString();

        File targetFolder = new File(targetPath);

        // mkdir returns false both when the folder exists and when creation fails, so exists() is
        // checked next to pick the message; on success the new folder opens.
        if (targetFolder.mkdir())
        {
            fragment.navigateTo(targetPath);
        }
        else if (targetFolder.exists())
        {
            fragment.showMessageById(R.string.st_custom_folder_already_exists);

        }
        else
        {
            fragment.showMessageById(R.string.st_make_custom_folder_error);
        }
    }

    @Override
    public void onCancel(Bundle arg0) {

    }
}

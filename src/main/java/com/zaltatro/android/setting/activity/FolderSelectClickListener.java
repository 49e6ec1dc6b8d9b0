/*
 * Makes the fragment's current folder the download folder when it is writable: it broadcasts the
 * path, which SettingBroadcastReceiver saves in AppSettings, then closes the fragment.
 */
package com.zaltatro.android.setting.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.tv.android.R;

import java.io.File;

class FolderSelectClickListener implements View.OnClickListener {
    final CustomDownloadedPathFragment fragment;


    FolderSelectClickListener(CustomDownloadedPathFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        File targetFolder = new File(fragment.currentPath);
        // If the folder is not writable, the fragment stays open and shows an error message
        // instead.
        if (targetFolder.canWrite()) {
             fragment.sendBroadcastIntent(new Intent(
                            "com.zaltatro.android.setting_downloaded_changed").putExtra(
                            "downloaded_folder", fragment.currentPath));
                    fragment.finishFragment();
            }
        else{
            fragment.showMessageById(R.string.st_make_custom_folder_error_2);
        }
    }
}

/*
 * Click listener that opens the create-folder dialog on CustomDownloadedPathFragment; it does not
 * reload the folder list itself.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final CustomDownloadedPathFragment fragment;

    RefreshClickListener(CustomDownloadedPathFragment customdownloadedpathfragment) {
        fragment = customdownloadedpathfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCreateFolderDialog();
    }
}

/*
 * Dialog button listener that dismisses the fragment's folderDialog; folderDialog is dereferenced
 * directly, so it must already be set when the button is clicked.
 */
package com.zaltatro.android.setting.activity;

import android.content.DialogInterface;

/**
 * op的点击关闭的click listener
 * 
 */
class DismissFolderDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final CustomDownloadedPathFragment fragment;

    DismissFolderDialogClickListener(CustomDownloadedPathFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.folderDialog.dismiss();
    }

}

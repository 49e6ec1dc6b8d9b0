/*
 * Opens a child folder when a row in the fragment's folder list is tapped, or reports a missing SD
 * card.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final CustomDownloadedPathFragment fragment;

    FolderItemClickListener(CustomDownloadedPathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A row is used only when childPaths exists and the position lies inside it; with three
        // children, position 3 is ignored. The mount check runs on every tap.
        if (fragment.childPaths != null && i < fragment.childPaths.size()) {
            if (!CommonUtils.isSdCardMounted())
            {
                fragment.showMessageById(R.string.no_sdcard);
            }
            else
            {
                fragment.navigateTo((String) fragment.childPaths.get(i));
            }
        }
    }

}

/*
 * Flips the download page between history-only and both sections when the group header is tapped,
 * keeping the fragment's mode, the adapter's layout and the group arrow in step.
 */
package com.zaltatro.android.download;

import android.view.View;

import com.zaltatro.tv.android.R;

class GroupToggleClickListener implements View.OnClickListener {

    final DownloadManagerFragment fragment;
    private final View toggleView;

    GroupToggleClickListener(DownloadManagerFragment fragment, View toggleView) {
        this.fragment = fragment;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View view) {

        if (fragment.currentMode == fragment.downloadingMode) {
            fragment.currentMode = fragment.historyMode;
            toggleView.setVisibility(View.VISIBLE);
            fragment.adapter.switchToHistory();
            fragment.groupArrow.setImageResource(R.drawable.group_arrow_right);
        } else {
            fragment.currentMode = fragment.downloadingMode;
            toggleView.setVisibility(View.VISIBLE);
            // Going back to both sections reloads the download list from the fragment and scrolls
            // the list to the top.
            fragment.adapter.setDownloadFiles(fragment.getDownloadFileList());
            fragment.groupArrow.setImageResource(R.drawable.group_arrow_down);
            fragment.listView.setSelection(0);
        }
    }
}

/*
 * Refresh button handler for the tags edit fragment: without network it opens the network settings
 * screen. Otherwise it swaps the refresh bar for the loading bar and posts message 1 to
 * messageHandler3.
 */
package com.zaltatro.android.musiczone;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class TagsEditRefreshClickListener implements View.OnClickListener {
    final PlaylistTagsEditFragment fragment;

    TagsEditRefreshClickListener(PlaylistTagsEditFragment playlistTagsEditFragment) {
        this.fragment = playlistTagsEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(this.fragment.getAppContext())) {
            CommonUtils.openNetworkSettings(this.fragment.getBaseActivity());
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.fragment.refreshBar.setVisibility(8);
        this.fragment.loadingBar.setVisibility(0);
        // Dropping a pending message 1 first avoids duplicate loads from repeated taps.
        this.fragment.messageHandler3.removeMessages(1);
        this.fragment.messageHandler3.sendEmptyMessage(1);
    }
}

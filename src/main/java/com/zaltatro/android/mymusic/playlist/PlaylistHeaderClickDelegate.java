/*
 * Custom click handler that starts a cloud sync through the fragment's startSync whenever the
 * attached view is clicked.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.common.delegate.OnCustomClickListener;

class PlaylistHeaderClickDelegate implements OnCustomClickListener {
    final MyCloudPlayListFragment fragment;
    PlaylistHeaderClickDelegate(MyCloudPlayListFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.startSync();
    }
}

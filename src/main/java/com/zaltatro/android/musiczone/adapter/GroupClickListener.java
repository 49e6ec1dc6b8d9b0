package com.zaltatro.android.musiczone.adapter;

import android.view.View;

/**
 * Does nothing; attaching it only makes the group row clickable.
 */
class GroupClickListener implements View.OnClickListener {
    final PlaylistExpandableAdapter adapter;

    GroupClickListener(PlaylistExpandableAdapter playlistExpandableAdapter) {
        this.adapter = playlistExpandableAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}

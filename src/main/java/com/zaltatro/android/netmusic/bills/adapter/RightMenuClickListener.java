/*
 * Passes a tap on a row's menu button to SongListAdapter.toggleRightMenu. A tag that is missing or
 * not an Integer is ignored; a negative position is passed through unchanged.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;

import com.zaltatro.tv.android.R;

class RightMenuClickListener implements View.OnClickListener {

    final SongListAdapter adapter;

    RightMenuClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.net_song_position);
        if (tag != null && (tag instanceof Integer)) {
            Integer position = (Integer) tag;
            adapter.toggleRightMenu(position.intValue());
        }
    }
}

/*
 * Passes a tap on a row's menu button to SongListAdapter.toggleMenu. It uses the row position that
 * getView stores in the button's tag under net_song_position.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;

import com.zaltatro.tv.android.R;

class MenuToggleListener implements View.OnClickListener {

    final SongListAdapter adapter;

    MenuToggleListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.net_song_position);
        // A tag that is missing, is not an Integer or is negative is ignored.
        if (tag != null && (tag instanceof Integer)) {
            Integer position = (Integer) tag;
            if(position.intValue() > -1) {
                adapter.toggleMenu(position.intValue());
            }
        }
    }
}

/*
 * Opens or closes the left menu on the tapped row. When leftMenu has items, it loads them into the
 * adapter's shared grid with one column per item, updates the shared menu fields and asks the list
 * to rebind.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.view.View;

import com.zaltatro.tv.android.R;

class LeftMenuClickListener implements View.OnClickListener {

    final SongListAdapter adapter;

    LeftMenuClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.leftMenu != null
                && adapter.leftMenu.size() >= 1) {
            adapter.menuAdapter
                    .setMenu(adapter.leftMenu);
            adapter.menuGridView
                    .setNumColumns(adapter.leftMenu
                            .size());
            adapter.menuGridView
                    .setAdapter(adapter.menuAdapter);
            int i = ((Integer) view.getTag(R.id.net_song_position)).intValue();
            // Tapping the row that already holds the menu flips it open or shut, and tapping
            // another row opens it there. This check ignores menuSide, so an open right menu on
            // the same row closes.
            if (adapter.menuPosition == i)
                adapter.menuOpen = !adapter.menuOpen;
            else
                adapter.menuOpen = true;
            adapter.menuPosition = i;
            adapter.menuSide = "left";
            adapter.notifyDataSetChanged();
        }
    }
}

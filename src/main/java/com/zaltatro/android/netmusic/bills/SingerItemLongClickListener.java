/*
 * Long-click handler for the singer song list that opens a row's menu unless select-all is on.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AdapterView;

class SingerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SingerDetailFragment fragment;

    SingerItemLongClickListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (!fragment.getEditModeDelegate().isSelectAll()) {
            // Subtracting the header count turns the list position into an adapter index; with 2
            // headers, position 5 is index 3. The handler returns true even when no menu opens.
            fragment.songAdapter.toggleMenu(position - fragment.songList.getHeaderViewsCount());
        }
        return true;
    }

}

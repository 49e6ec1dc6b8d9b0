/*
 * Opens the singer detail for a tapped cell of the grid, using the singer at that position in the
 * fragment's section adapter.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

class SingerHeatGridClickListener implements AdapterView.OnItemClickListener {

    final SingerListUiHandler handler;
    private final SingerListSortFragment fragment;

    SingerHeatGridClickListener(SingerListUiHandler hand, SingerListSortFragment frag) {
        handler = hand;
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {
        // The grid has no header rows, so the position indexes the adapter directly, unlike in the
        // main singer list.
        SingerInfo info = (SingerInfo) fragment.sectionAdapter
                .getItem(position);
        fragment.openSingerDetail(info);
    }
}

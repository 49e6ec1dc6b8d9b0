/*
 * Opens the detail page of a tapped singer in a sorted singer list, taking the item at the given
 * position from whatever adapter the clicked view holds.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

/**
 * Click listener that opens the detail of the clicked singer.
 */
class SingerSortItemClickListener implements AdapterView.OnItemClickListener {
    SingerSortItemClickListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        SingerInfo singerInfo = (SingerInfo) adapter.getItem(position);
        fragment.openSingerDetail(singerInfo);
    }

    final SingerTypeFragment fragment;
}

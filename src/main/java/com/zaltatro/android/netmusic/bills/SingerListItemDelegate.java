/*
 * Only row clicks do anything: they open the tapped singer's detail, while the selection and menu
 * callbacks are empty.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

/** List item callbacks that open the detail of the clicked singer. */
class SingerListItemDelegate implements ListEventListener {
    SingerListItemDelegate(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
    }

    @Override
    public void onMenuItemClicked(MenuItem item, int position, final View view) {
    }

    @Override
    public boolean isSelectable(int position) {
        return false;
    }

    @Override
    public void onListItemClicked(ListView listView, View view, int position, long id) {
        // The singer comes from the list view's own adapter, which wraps any header views, so the
        // raw position indexes it directly.
        SingerInfo singerInfo = (SingerInfo) listView.getAdapter().getItem(position);
        fragment.openSingerDetail(singerInfo);
    }

    final SingerTypeFragment fragment;
}

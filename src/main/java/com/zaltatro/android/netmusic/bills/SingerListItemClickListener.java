/*
 * Handles taps on the singer list. With no network it shows a message, when network use is not
 * allowed it shows the offline-mode dialog, and otherwise it opens the detail of the tapped
 * singer. The selection and menu callbacks do nothing, and every position reports as selectable.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.tv.android.R;

class SingerListItemClickListener implements ListEventListener {
    final SingerListSortFragment fragment;

    SingerListItemClickListener(SingerListSortFragment frag) {
        fragment = frag;
    }

    @Override
    public void onPositionSelected(int position) {
    }

    @Override
    public void onListItemClicked(ListView listView, View view, int position,
            long id) {
        if (!CommonUtils.isNetworkAvailable(fragment
                .getBaseActivity())) {
            fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            // Availability is checked first, so with no connection the offline-mode dialog is not
            // shown.
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else {
            // The list has one header row, so position p maps to adapter item p - 1 (position 1
            // opens item 0). A position beyond the adapter count is ignored.
            if (position > fragment.singerAdapter.getCount()) {
                return;
            }
            SingerInfo info = (SingerInfo) fragment.singerAdapter.getItem(position - 1);
            fragment.openSingerDetail(info);
        }
    }

    @Override
    public boolean isSelectable(int position) {
        return true;
    }

    @Override
    public void onMenuItemClicked(MenuItem item, int position, View view) {
    }
}

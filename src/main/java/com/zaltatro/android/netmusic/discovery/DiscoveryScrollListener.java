/*
 * Clears the new-subscription tips once the user scrolls the discovery grid to its end.
 */
package com.zaltatro.android.netmusic.discovery;

import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.framework.setting.operator.AppSettings;

class DiscoveryScrollListener implements AbsListView.OnScrollListener {
    final DiscoveryFragment fragment;

    DiscoveryScrollListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int newState) {
        // Checked only when scrolling flings or stops. When the last visible position reaches the
        // final row, footers included, the count is zeroed and persisted and the tips are hidden.
        // With 10 entries, one header and two footers, getCount is 13 and position 12 triggers it.
        if (newState == SCROLL_STATE_FLING || newState == SCROLL_STATE_IDLE) {
            if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1) {
                fragment.subscribeTips.setVisibility(View.GONE);
                fragment.subscribeCount = 0;
                AppSettings.getInstance().setSubscribeChangeCount(fragment.subscribeCount);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

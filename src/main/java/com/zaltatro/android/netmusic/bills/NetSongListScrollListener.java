/*
 * Loads more rows when a scroll settles at the end of the list. It also switches the header bars
 * as the list scrolls past its header views, recording the header state in the fragment's
 * hideHeader flag.
 */
package com.zaltatro.android.netmusic.bills;

import android.widget.AbsListView;
import android.widget.ListView;

import com.zaltatro.android.common.popup.CommonUtils;

/**
 * Scroll listener for net song lists.
 */
class NetSongListScrollListener implements AbsListView.OnScrollListener {
    NetSongListScrollListener(AbsNetSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only fling and idle states are checked, so touch scrolling never triggers a load. A load
        // starts once the last visible position reaches the last row, for example position 19 of
        // 20, while no load is in progress.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= view.getCount() - 1 && !fragment.isLoading) {
                // In offline mode the loading view is removed and the offline dialog is shown
                // instead of refreshing.
                if (CommonUtils.isOfflineMode(fragment.getAppContext())) {
                    fragment.removeLoadingView();
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                } else {
                    fragment.refreshIfChanged();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.hasHeaderView()) {
            ListView listView = fragment.getListDelegate().getListView();
            // The threshold is one below the header count: with two headers the switch happens
            // once row 1 is first visible, and with one header it always holds.
            if (firstVisibleItem >= listView.getHeaderViewsCount() - 1) {
                if (!fragment.getEditModeDelegate().isSelectAll()) {
                    fragment.showHeaderBgOnly();
                    fragment.hideHeader = true;
                } else {
                    fragment.hideEditBars();
                    fragment.hideHeader = true;
                }
            } else {
                fragment.hideAllHeaders();
                fragment.hideHeader = false;
            }
        } else {
            fragment.hideAllHeaders();
            fragment.hideHeader = false;
        }
    }

    final AbsNetSongListFragment fragment;
}

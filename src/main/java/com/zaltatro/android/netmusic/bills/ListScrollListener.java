/*
 * Scroll handler that switches the song list's header bars and title bar background as the list
 * moves. While the first item is at the top, the last header view decides whether edit mode and
 * the header bars show. The title bar stays translucent until the first child scrolls above the
 * list top. Past the first item, edit mode is on and the title bar uses its normal background.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.tv.android.R;

class ListScrollListener implements AbsListView.OnScrollListener {

    final AbstractNetSongPullListFragment fragment;

    ListScrollListener(final AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        if (firstVisibleItem == 0) {
            // getHeaderViewsCount() - 1 picks the last header child; with no headers the index is
            // -1, getChildAt returns null, and this block is skipped.
            final View firstView = view.getChildAt(fragment.getListDelegate().getListView().getHeaderViewsCount() - 1);
            if (firstView != null) {
                // Once that header's top reaches the title bar height, for example a top of 40 px
                // against a 48 px bar, edit mode turns on; below it the header bars hide and edit
                // mode turns off.
                if (firstView.getTop() <= fragment.getBaseActivity().getResources()
                        .getDimensionPixelSize(R.dimen.common_title_bar_height)) {
                    fragment.editMode = true;
                    fragment.updateHeaderVisibility();
                } else {
                    fragment.hideHeaderBars();
                    fragment.editMode = false;
                }
            }
            if (view.getChildAt(0) != null) {
                if (view.getChildAt(0).getTop() < 0) {
                    fragment.getTitleDelegate().resetTitleBarBackground();
                } else {
                    fragment.getTitleDelegate().setTitleBarBackground(R.drawable.common_title_bar_translucent_bg);
                }
            }
        } else {
            fragment.editMode = true;
            fragment.updateHeaderVisibility();
            fragment.getTitleDelegate().resetTitleBarBackground();
        }
    }

}

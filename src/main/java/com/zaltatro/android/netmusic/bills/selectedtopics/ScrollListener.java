/*
 * Pauses topic image loading while the list moves and resumes it when the list stops. When the
 * list stops or is flung with the bottom row in view, it asks for the next page. Paging is skipped
 * while loadingMore is set or when the list has no footer, and offline mode shows the playing bar
 * footer and the offline dialog instead of loading.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.widget.AbsListView;

import com.zaltatro.android.common.popup.CommonUtils;

class ScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final SelectedTopicsFragment fragment;

    ScrollListener(SelectedTopicsFragment selectedtopicsfragment)
    {
        fragment = selectedtopicsfragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if(fragment.adapter != null)
            switch(i)
            {
            default:
                break;

            // Per AbsListView, 0 is SCROLL_STATE_IDLE, 1 is touch scrolling and 2 is a fling.
            case 0:
                fragment.adapter.getImageLoader().resume();
                break;

            case 1:
                fragment.adapter.getImageLoader().pause();
                break;

            case 2:
                fragment.adapter.getImageLoader().pause();
                break;
            }
        // The last visible position must reach count - 1, so with 12 rows including the footer,
        // row 11 has to be on screen.
        if((i == 2 || i == 0) && abslistview.getLastVisiblePosition() >= -1 + abslistview.getCount() && !fragment.loadingMore && fragment.topicsList.getFooterViewsCount() != 0)
            if(CommonUtils.isOfflineMode(fragment.getBaseActivity()))
            {
                // This also clears loadingMore.
                fragment.showPlayingBarFooter();
                CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
            } else
            {
                fragment.loadMoreIfNeeded();
            }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }
}

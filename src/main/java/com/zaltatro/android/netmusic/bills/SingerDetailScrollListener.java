/*
 * Extends the scroll-relate listener of the header layout. As the list scrolls, it switches the
 * fragment's title bar between solid and translucent, and it asks the fragment to reload the
 * current tab when the last item becomes visible. The base class handles each event first, so the
 * scroll offset of the layout is read after that.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGScrollRelateLayout;
import com.zaltatro.android.common.widget.ScrollRelateListener;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 滚动监听
 * 
 * 
 */
class SingerDetailScrollListener extends ScrollRelateListener {

    final SingerDetailFragment fragment;

    public SingerDetailScrollListener(SingerDetailFragment fragment,
            KGScrollRelateLayout scrollLayout, ImageLoader loader) {
        super(scrollLayout);
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        LogUtil.logDebug(SingerDetailFragment.TAG, "mScrollHead:"
                + fragment.scrollLayout.getHeight());
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The bar is solid when the layout has scrolled at least colorChangeLimit and either row 0
        // is off screen or the first child's top is above -colorChangeLimit. A zero limit makes
        // the second branch translucent. For example, with a limit of 100, a first child at top
        // -150 and a scrollY of 120, the bar is solid.
        if (firstVisibleItem > 0
                && fragment.scrollLayout.getScrollY() >= fragment.colorChangeLimit) {
            fragment.setTitleBarSolid();
        } else {
            View tempv = view.getChildAt(0);
            if (tempv != null && tempv.getTop() < -fragment.colorChangeLimit
                    && fragment.colorChangeLimit != 0
                    && fragment.scrollLayout.getScrollY() >= fragment.colorChangeLimit) {
                fragment.setTitleBarSolid();
            } else {
                fragment.setTitleBarTranslucent();
            }
        }
        // This fires on every scroll event while the end is visible, including for an empty list,
        // where 0 >= 0.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.reloadCurrentTab();
        }
    }
}

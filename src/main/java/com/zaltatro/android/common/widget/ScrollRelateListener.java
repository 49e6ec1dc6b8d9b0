/*
 * Couples a list's scrolling to a KGScrollRelateLayout: the layout scrolls by as far as the list's
 * first row has moved up, capped at getLimmitHeight. Both callbacks first run the
 * ListScrollListener versions. They do nothing when the list is not visible, the listener is
 * disabled, or no layout is set. onScroll tracks the offset continuously; onScrollStateChanged
 * corrects it when a touch scroll starts or scrolling stops.
 */
package com.zaltatro.android.common.widget;

import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.framework.common.utils.LogUtil;

public class ScrollRelateListener extends ListScrollListener {
    /**
     * setEnabled(false) stops both callbacks from moving the layout.
     */
    protected boolean enabled = true;
    protected KGScrollRelateLayout scrollLayout;

    /**
     * With no layout, both callbacks do nothing until setScrollLayout is called.
     */
    public ScrollRelateListener() {
    }

    public ScrollRelateListener(KGScrollRelateLayout kgscrollrelatelayout) {
        scrollLayout = kgscrollrelatelayout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        super.onScrollStateChanged(abslistview, i);
        // Visibility 0 is View.VISIBLE, so an invisible or gone list never moves the layout.
        if (abslistview.getVisibility() != 0 || !isEnabled()) {
            return;
        }
        int firstVisiblePosition;
        LogUtil.logDebug("Scroll", (new StringBuilder(String.valueOf(abslistview.toString()))).append(" onScrollStateChanged : ").append(i).toString());
        if (scrollLayout == null) {
            return;
        }
        // State 1 is AbsListView's touch-scroll state and 0 is idle; a fling or any other state
        // changes nothing.
        switch (i) {
            case 1: // '\001'
                // Once the first row is off screen, the layout is pinned at its full limit.
                if (abslistview.getFirstVisiblePosition() > 0) {
                    scrollLayout.scrollTo(0, scrollLayout.getLimmitHeight());
                    return;
                }
                View view = abslistview.getChildAt(0);
                if (view != null) {
                    int i1 = view.getTop();
                    // Example: a first-row top of -40 with a limit of 100 scrolls the layout to
                    // 40; a top of -150 exceeds the limit and leaves it as is.
                    if (i1 <= 0 && - i1 <= scrollLayout.getLimmitHeight()) {
                        scrollLayout.scrollTo(0, 0 - i1);
                        return;
                    }
                }
                break;
            case 0: // '\0'
                firstVisiblePosition = abslistview.getFirstVisiblePosition();
                // When idle on the first row, the layout is aligned to that row's top using the
                // same rule as a touch scroll.
                if (firstVisiblePosition <= 0) {
                    View view1 = abslistview.getChildAt(0);
                    if (view1 != null) {
                        int i2 = view1.getTop();
                        LogUtil.logInfo("Scroll", (new StringBuilder("onScrollStateChanged : ")).append(i2).append(" / ").append(firstVisiblePosition).toString());

                        if (i2 <= 0 && - i2 <= scrollLayout.getLimmitHeight()) {
                            scrollLayout.scrollTo(0, 0 - i2);
                            return;
                        }
                    }
                    break;
                }
                // When idle past the first row, nothing is scrolled here; onScroll handles raising
                // the layout to its limit.
                LogUtil.logInfo("Scroll", (new StringBuilder("onScrollStateChanged111 : ")).append(firstVisiblePosition).toString());
                return;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        super.onScroll(abslistview, i, j, k);
        if (abslistview.getVisibility() != 0 || !isEnabled()) {
            return;
        }
        LogUtil.logDebug("Scroll", (new StringBuilder(String.valueOf(abslistview.toString()))).append(" onScroll").toString());
        if (scrollLayout == null) {
            return;
        }
        // On the first row the layout follows its top: top -30 with limit 100 gives scrollTo(0,
        // 30), and top -250 clamps to 100. A positive top leaves the layout where it is.
        if(i <= 0){
        	 LogUtil.logDebug("Scroll", "onScroll:firstVisibleItem <= 0");
        	 View view = abslistview.getChildAt(0);
             if (view != null) {
                 int l = view.getTop();
                 if (l <= 0) {
                     if (- l <= scrollLayout.getLimmitHeight()) {
                         scrollLayout.scrollTo(0, 0 - l);
                     } else {
                         scrollLayout.scrollTo(0, scrollLayout.getLimmitHeight());
                     }
                 }
             }
        }else if(i > 0){
            LogUtil.logDebug("Scroll", "onScroll:firstVisibleItem > 0 : " + scrollLayout.getLimmitHeight() + " / " +scrollLayout.getScrollY());
        	  // Past the first row, the layout is raised to the limit only when it sits below it;
        	  // at or beyond the limit it is left alone.
        	  if(scrollLayout.getLimmitHeight() > scrollLayout.getScrollY()){
              	scrollLayout.scrollTo(0, scrollLayout.getLimmitHeight());
              }
        }
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public void setScrollLayout(KGScrollRelateLayout kgscrollrelatelayout) {
        scrollLayout = kgscrollrelatelayout;
    }
}

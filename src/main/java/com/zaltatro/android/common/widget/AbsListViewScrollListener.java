/*
 * Callback contract for list scroll events: scroll state changes, and the visible item window on
 * every scroll.
 */
package com.zaltatro.android.common.widget;

import android.widget.AbsListView;

public interface AbsListViewScrollListener {
	public void onScrollStateChange(AbsListView absListView, int state);
    public void onScrolled(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}

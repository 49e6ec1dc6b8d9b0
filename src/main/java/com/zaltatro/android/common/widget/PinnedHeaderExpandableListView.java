/*
 * Paints a header view over the top of the list that follows the group of the first visible row.
 * The header is not a child of the list: onMeasure and onLayout size and place it by hand,
 * updateHeader binds and moves it through the adapter, and dispatchDraw paints it after the rows
 * while headerVisible is set. The list listens to its own scrolling so each scroll re-runs
 * updateHeader, and an outside listener is kept aside and given each event afterwards.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top pinned over the list. The
 * adapter (a ScrollAdapter) tells for a group and child whether the header is hidden (0), shown
 * (1) or pushed up by the next group (2), and fills it (onBindItem(header, null, alpha, group,
 * child)); it also keeps a value per group (onMove/getItemHeight), e.g. whether the group was
 * opened from the header.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private static final int MAX_ALPHA = 255;

	protected View headerView;
	protected ScrollAdapter headerAdapter;
	protected boolean headerVisible;
	protected int headerWidth;
	protected int headerHeight;
	private OnScrollListener scrollListener;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		// Registered through super because the overridden setOnScrollListener only stores the
		// outside listener; each constructor does this so the header follows scrolling.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// With any other adapter headerAdapter is null and updateHeader returns at once.
		headerAdapter = adapter instanceof ScrollAdapter ? (ScrollAdapter) adapter : null;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// headerWidth and headerHeight cached here are what updateHeader lays the header out
			// against.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// Reset to the top first; updateHeader may push it up again.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader();
		}
	}

	/**
	 * Places and fills the pinned header for the first visible row.
	 */
	protected void updateHeader() {
		if (headerView == null || headerAdapter == null) {
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		// Any value other than 0, 1 or 2 leaves headerVisible as it was, though the list is still
		// redrawn.
		int state = headerAdapter.getItemOffset(group, child);
		switch (state) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			headerAdapter.onBindItem(headerView, null, MAX_ALPHA, group, child);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2: {
			View firstView = getChildAt(0);
			int bottom = firstView != null ? firstView.getBottom() : headerHeight;
			// With headerHeight 40 and the first row's bottom at 30, y is -10 so the header slides
			// 10 px up, and alpha is 255*30/40 = 191; with the bottom at or below 40, y is 0 and
			// alpha 255. Without a first child the bottom counts as headerHeight, giving y 0.
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			// Math.max keeps a header of height 0 from dividing by zero.
			int alpha = MAX_ALPHA * (headerHeight + y) / Math.max(1, headerHeight);
			headerAdapter.onBindItem(headerView, null, alpha, group, child);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible && headerView != null) {
			// Drawn after the rows so it lies over them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader();
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}

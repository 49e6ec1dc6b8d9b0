package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltatro.android.download.DownloadViewListener;

/**
 * A ListView that keeps the header of the section at the top pinned over the list. The adapter
 * (a DownloadViewListener) tells for a position whether the header is hidden (0), shown (1) or pushed up
 * by the next section (2), and fills it; the adapter's scroll listener calls updateHeader.
 */
public class PinnedHeaderListView extends ListView {

	private static final int MAX_ALPHA = 255;

	private View headerView;
	private DownloadViewListener headerAdapter;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		headerAdapter = adapter instanceof DownloadViewListener ? (DownloadViewListener) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Places and fills the pinned header for the first visible position.
	 */
	public void updateHeader(int position) {
		if (headerView == null || headerAdapter == null) {
			return;
		}
		int state = headerAdapter.getState(position);
		switch (state) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			headerAdapter.onViewChanged(headerView, position, MAX_ALPHA);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2: {
			// The last row of a section pushes the header up as it leaves.
			View firstView = getChildAt(0);
			int bottom = firstView != null ? firstView.getBottom() : headerHeight;
			int y;
			int alpha;
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
				alpha = MAX_ALPHA * (headerHeight + y) / Math.max(1, headerHeight);
			} else {
				y = 0;
				alpha = MAX_ALPHA;
			}
			headerAdapter.onViewChanged(headerView, position, alpha);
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
		if (headerVisible && headerView != null && headerView.getVisibility() == View.VISIBLE) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}

/*
 * Keeps only the children that cover the visible width and recycles the others through
 * removedViewQueue as convert views. Each onLayout moves from currentX to nextX: it drops children
 * that scrolled out, adds adapter views at either edge until the width is covered, then lays the
 * children out from displayOffset, the left edge of the first child. The scroller supplies nextX
 * for flings and scrollTo, and while it runs onLayout posts a HorizontialListViewLayoutRunnable.
 * maxX is known only once the last item has been added.
 */
package com.zaltatro.android.common.widget;

import java.util.LinkedList;
import java.util.Queue;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right and scrolled sideways. Only the visible children are kept;
 * leftViewIndex and rightViewIndex are the adapter positions just outside them, and nextX is the
 * scroll offset the next layout moves to (the gesture listener and the fling scroller set it).
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftViewIndex = -1;
	private int rightViewIndex = 0;
	private int currentX;
	int nextX;
	/**
	 * This limit stays unbounded until the last adapter item is laid out, so scrolling right is
	 * not held back before the end has been seen.
	 */
	private int maxX = Integer.MAX_VALUE;
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gesture;
	private Queue<View> removedViewQueue = new LinkedList<View>();
	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	boolean dataChanged = false;

	private DataSetObserver dataObserver = new HorizontialListViewDataObserver(this);

	public HorizontialListView(Context context) {
		super(context);
		initView();
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gesture = new GestureDetector(getContext(), new HorizontialListViewGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
		onItemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	/**
	 * Drops all children and goes back to the start of the list.
	 */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Scrolls so that the item at position is the first one shown.
	 */
	@Override
	public void setSelection(int position) {
		int x = 0;
		// Sums the widths of the shown children that come before position; a position before the
		// first shown child gives 0, and a position past the shown children stops at the last of
		// them.
		for (int i = 0; i < getChildCount() && leftViewIndex + 1 + i < position; i++) {
			x += getChildAt(i).getMeasuredWidth();
		}
		// currentX plus displayOffset is the scroll position of the first shown child's left edge,
		// so adding x gives the wanted item's left edge.
		scrollTo(currentX + x + displayOffset);
	}

	public synchronized void scrollTo(int x) {
		// The scroller starts from the pending offset nextX; the layout it requests reads the
		// scroller's position on each pass.
		scroller.startScroll(nextX, 0, x - nextX, 0);
		requestLayout();
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// The old offset is kept so that a refreshed list stays where it was scrolled to.
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			// The refill then starts from item 0 and adds items until the old offset plus the
			// width is covered.
			nextX = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamps nextX to 0 through maxX and ends any scroll at either bound, so a fling stops at
		// the first or last item.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far the children move on screen: scrolling right by 30 makes nextX 30 more
		// than currentX, and dx is -30.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		if (!scroller.isFinished()) {
			post(new HorizontialListViewLayoutRunnable(this));
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// currentX plus rightEdge is the end of the list in scroll coordinates, and taking
				// off the width lets the last item end at the right edge. Five 80 px items in a
				// 480 px view give max(0, 400 - 480) = 0, which means no scrolling.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// displayOffset moves left by each item added before the first one, so it stays equal
			// to the new first child's left edge.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// Dropping a child from the left moves displayOffset right by its width, the reverse
			// of fillListLeft.
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The gesture detector sees every event, even one a child consumed, so a drag that starts
		// on an item still scrolls the list.
		handled |= gesture.onTouchEvent(ev);
		return handled;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (HorizontialListView.this) {
			// The velocity is negated because a leftward fling moves the list towards larger
			// offsets; the fling is bounded between 0 and maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	protected boolean onDown(MotionEvent e) {
		// A touch stops a fling in progress.
		scroller.forceFinished(true);
		return true;
	}
}

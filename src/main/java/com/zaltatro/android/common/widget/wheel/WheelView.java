/*
 * Draws the adapter's items as rows around the middle and shifts them by a pixel offset. doScroll
 * keeps that offset within about a row of the current item by stepping currentItem each time a
 * whole row has passed. Finger drags call doScroll directly; flings, taps and the final settle run
 * through a Scroller, whose positions computeScroll turns into deltas for doScroll. When motion
 * stops with an offset left, justify scrolls it back to zero, and only then do scroll listeners
 * hear that it finished.
 */
package com.zaltatro.android.common.widget.wheel;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker wheel: the adapter's items in rows, the current one in the middle between two
 * lines. It is dragged and flung with the finger and always comes to rest on an item.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 300;

	private WheelViewAdapter adapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int currentItem;
	/** Pixels the rows are moved from the current item; positive moves them down. */
	private int scrollOffset;
	private final ArrayList<WheelChangedListener> changedListeners = new ArrayList<WheelChangedListener>();
	private final ArrayList<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastY;
	private boolean scrolling;
	private int lastScrollerY;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		// At least one row, since itemHeight divides by this count.
		visibleItems = Math.max(1, count);
		requestLayout();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		scroller.forceFinished(true);
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return adapter;
	}

	public void addChangedListener(WheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void removeChangedListener(WheelChangedListener listener) {
		changedListeners.remove(listener);
	}

	public void addScrollListener(WheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeScrollListener(WheelScrollListener listener) {
		scrollListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int itemCount() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	public void setCurrentItem(int index) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are clamped: with 5 items, 9 becomes 4 and -2 becomes 0. Listeners
		// hear only a real change.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (int i = 0; i < changedListeners.size(); i++) {
				changedListeners.get(i).onChanged(this, old, index);
			}
		}
		invalidate();
	}

	/**
	 * Redraws the items (e.g. after the adapter's selection changed).
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			requestLayout();
		}
		invalidate();
	}

	private float textSizePx() {
		int sp = adapter != null ? adapter.getTextSize() : 16;
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	private int itemHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height > 0) {
			// Rows share the padded height: 250 pixels and 5 visible items give 50-pixel rows.
			// Before layout, the height falls back to twice the text size, as onMeasure asks.
			return Math.max(1, height / visibleItems);
		}
		return (int) (textSizePx() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (textSizePx() * 2) * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = itemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getWidth() / 2f;
		int count = itemCount();
		textPaint.setTextSize(textSizePx());
		// One row more than half on each side, so rows partly scrolled in at the edges are drawn
		// too; 5 visible items draw offsets -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			textPaint.setColor(adapter.getItemTextColor(index));
			// Subtracting half of descent plus ascent centres the text vertically on y.
			canvas.drawText(adapter.getItemText(index).toString(), centerX,
					y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	/**
	 * Moves the rows by dy pixels, changing the current item each time a whole row has passed.
	 */
	private void doScroll(int dy) {
		scrollOffset += dy;
		int itemHeight = itemHeight();
		// Division truncates toward zero, so only whole rows move the item. With 50-pixel rows and
		// an offset of 120, steps is 2, the current item drops by 2 and 20 pixels remain.
		int steps = scrollOffset / itemHeight;
		int target = currentItem - steps;
		int count = itemCount();
		if (count == 0) {
			scrollOffset = 0;
			return;
		}
		// Past either end the step count is cut to what reaches the first or last item, leaving
		// the surplus in the offset for the limit below.
		if (target < 0) {
			steps = currentItem;
			target = 0;
		} else if (target >= count) {
			steps = currentItem - count + 1;
			target = count - 1;
		}
		scrollOffset -= steps * itemHeight;
		// At either end the rows move at most a row beyond it.
		if (target == 0 && scrollOffset > itemHeight) {
			scrollOffset = itemHeight;
			scroller.forceFinished(true);
		} else if (target == count - 1 && scrollOffset < -itemHeight) {
			scrollOffset = -itemHeight;
			scroller.forceFinished(true);
		}
		if (target != currentItem) {
			setCurrentItem(target);
		} else {
			invalidate();
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (int i = 0; i < scrollListeners.size(); i++) {
				scrollListeners.get(i).onScrollStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (int i = 0; i < scrollListeners.size(); i++) {
				scrollListeners.get(i).onScrollFinished(this);
			}
		}
		invalidate();
	}

	/** Moves the rows back so that the current item sits in the middle. */
	private void justify() {
		lastScrollerY = 0;
		if (scrollOffset != 0) {
			// The scroller runs from 0 to -scrollOffset; computeScroll feeds its deltas to
			// doScroll until the offset is zero.
			scroller.startScroll(0, 0, 0, -scrollOffset, SETTLE_DURATION);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// The Scroller reports absolute positions, so the step is the difference from
			// lastScrollerY; that is why lastScrollerY is reset to 0 before each start or fling.
			int dy = y - lastScrollerY;
			lastScrollerY = y;
			if (dy != 0) {
				doScroll(dy);
			}
			if (scroller.isFinished()) {
				// A fling can end partway through a row, so a short settle centres the item before
				// listeners hear it finished.
				if (scrollOffset != 0) {
					justify();
				} else {
					finishScrolling();
				}
			} else {
				invalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running fling or settle where it is.
			scroller.forceFinished(true);
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			int dy = (int) (event.getY() - lastY);
			if (dy != 0) {
				startScrolling();
				doScroll(dy);
				lastY = event.getY();
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			velocityTracker.computeCurrentVelocity(1000);
			int velocityY = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (!scrolling) {
				// A tap on a row above or below the middle moves to that row.
				int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
				if (rows != 0 && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					startScrolling();
					lastScrollerY = 0;
					scroller.startScroll(0, 0, 0, -rows * itemHeight(), SETTLE_DURATION);
					invalidate();
				}
				break;
			}
			lastScrollerY = 0;
			// Faster than 300 pixels per second flings with near-unbounded limits; doScroll stops
			// the scroller a row past either end.
			if (Math.abs(velocityY) > 300) {
				int max = Integer.MAX_VALUE / 2;
				scroller.fling(0, 0, 0, velocityY, 0, 0, -max, max);
				invalidate();
			} else {
				justify();
			}
			break;
		}
		}
		return true;
	}
}

/*
 * Lays adapter views side by side, each measured and laid out to exactly this view's size, and
 * scrolls between them with a Scroller. populate rebuilds the children from the adapter whenever
 * the data changes. Touch handling tracks drags and on release picks a screen; scrollToScreen
 * records it, updates the indicator and animates, and computeScroll drives the animation and
 * reports the finished screen. currentScreen is the one position that population, layout, touch
 * handling and the indicator all read.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * Screens side by side, one adapter view per screen, each as wide as this view; a swipe turns to
 * the next or previous screen. A tap reports the screen through the HSViewCallback, the screen
 * reached after each scroll goes to the scroll-complete listener (onScrollChanged) and to the
 * dot indicator.
 */
public class HSView extends ViewGroup {

	/**
	 * Pixels per second, since the velocity is computed over 1000 ms; a release faster than this
	 * turns one screen however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private Adapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};
	private CircleFlowIndicator indicator;
	private HSViewCallback clickListener;
	private PullStateListener scrollCompleteListener;
	private int currentScreen;
	private VelocityTracker velocityTracker;
	private float downX;
	private float lastX;
	private boolean dragging;
	private final int touchSlop;

	public HSView(Context context) {
		this(context, null);
	}

	public HSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		currentScreen = 0;
		scrollTo(0, 0);
		populate();
	}

	private void populate() {
		int count = adapter != null ? adapter.getCount() : 0;
		for (int i = 0; i < count; i++) {
			// The child already at index i is offered to the adapter for reuse; only a different
			// returned view replaces it.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View child = adapter.getView(i, old, this);
			if (child != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(child, i);
			}
		}
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		// Keeps currentScreen on an existing screen when the count shrinks; with no screens it
		// becomes 0.
		if (currentScreen >= count) {
			currentScreen = Math.max(0, count - 1);
		}
		if (indicator != null) {
			indicator.setCount(count);
			indicator.setCurrent(currentScreen);
		}
		requestLayout();
	}

	public void setmIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		if (indicator != null) {
			indicator.setCount(getScreenCount());
			indicator.setCurrent(currentScreen);
		}
	}

	public void setOnHSViewClickListener(HSViewCallback listener) {
		clickListener = listener;
	}

	public void setOnScrollCompleteListener(PullStateListener listener) {
		scrollCompleteListener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public int getScreenCount() {
		return getChildCount();
	}

	/**
	 * Scrolls smoothly to the screen, kept within the screens there are.
	 */
	public void scrollToScreen(int screen) {
		if (getScreenCount() == 0) {
			return;
		}
		screen = Math.max(0, Math.min(screen, getScreenCount() - 1));
		// dx is measured from the present scroll offset, so a call made during a drag or an
		// animation still lands exactly on the screen's left edge.
		int dx = screen * getWidth() - getScrollX();
		currentScreen = screen;
		if (indicator != null) {
			indicator.setCurrent(screen);
		}
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// The duration grows with the distance and is capped: 100 px takes 300 ms, while a 480 px
		// screen would take 1060 ms and is held to 800.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(800, Math.abs(dx) * 2 + 100));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
			// computeScrollOffset still returns true on the frame that reaches the end, so the
			// listener fires once per completed scroll; an aborted scroll is not reported.
			if (scroller.isFinished() && scrollCompleteListener != null) {
				scrollCompleteListener.onScrollChanged(currentScreen);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// The offset is snapped to the current screen only when no animation runs, so a size
		// change keeps the same screen shown without cutting a scroll short.
		if (scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch that lands while the pages are still moving is taken at once, so it can
			// catch and drag them.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
				if (getParent() != null) {
					// Once a horizontal drag starts, the ancestors are told not to take the
					// gesture away.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE: {
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				int dx = (int) (lastX - ev.getX());
				int max = Math.max(0, (getScreenCount() - 1) * getWidth());
				// The offset is clamped to the first and last screen, so dragging past either edge
				// does not overscroll.
				scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
			}
			lastX = ev.getX();
			break;
		}
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				int screen;
				// A positive velocity means the finger moved right, which reveals the previous
				// screen.
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					screen = currentScreen - 1;
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < getScreenCount() - 1) {
					screen = currentScreen + 1;
				} else {
					// Otherwise the screen covering more than half the view wins: at width 480, an
					// offset of 700 gives 940 / 480 = 1 and an offset of 730 gives 970 / 480 = 2.
					screen = getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : currentScreen;
				}
				scrollToScreen(screen);
			} else if (clickListener != null) {
				clickListener.onViewChanged(this);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Only a cancelled drag snaps back here; a released drag has already chosen its screen
			// above.
			if (dragging && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
				scrollToScreen(currentScreen);
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}

/*
 * Lays its children in a row, one width each, and shows one by scrolling horizontally to
 * currentScreen times the width. showScreen jumps; snapToScreen starts a Scroller that
 * computeScroll advances frame by frame. onInterceptTouchEvent claims a gesture once it moves past
 * the touch slop, then onTouchEvent drags the content and on release picks a screen from the fling
 * speed or from the nearest screen. isScrolling is static, so every instance writes the same flag.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Screens side by side, each child as large as this view. showScreen jumps to a screen; while
 * touch is allowed (setTouchAble) a swipe moves to the next or previous one. isScrolling is true
 * while any ScrollLayout is dragged or settling.
 */
public class ScrollLayout extends ViewGroup {

	private static final int SNAP_VELOCITY = 600;

	/**
	 * Set while dragging or snapping; cleared when a Scroller run finishes or showScreen runs.
	 */
	public static boolean isScrolling = false;

	private final Scroller scroller;
	private int currentScreen;
	private boolean touchAble = true;
	private VelocityTracker velocityTracker;
	private float downX;
	private float lastX;
	private boolean dragging;
	private final int touchSlop;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Shows the screen at once, without scrolling.
	 */
	public void showScreen(int screen) {
		// Clamped to 0..childCount-1; with no children the upper bound is -1 and max turns it into
		// 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		currentScreen = screen;
		isScrolling = false;
		scrollTo(screen * getWidth(), 0);
		invalidate();
	}

	/**
	 * Scrolls smoothly to the screen.
	 */
	public void snapToScreen(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = screen * getWidth() - getScrollX();
		currentScreen = screen;
		if (dx != 0) {
			isScrolling = true;
			// Duration in ms equals the distance in pixels, capped at 600: 240 px takes 240 ms.
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx)));
			invalidate();
		} else {
			isScrolling = false;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				isScrolling = false;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + width, b - t);
				left += width;
			}
		}
		// While a snap runs the Scroller owns scrollX; otherwise a relayout, e.g. at a new width,
		// re-aligns to the current screen.
		if (scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchAble) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch landing while a snap still runs is claimed at once, so the moving page can
			// be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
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
		if (!touchAble) {
			return false;
		}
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
			isScrolling = true;
			int dx = (int) (lastX - ev.getX());
			lastX = ev.getX();
			// Dragging stays between the first and last screens.
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive X velocity means the finger moved right, back to the previous screen; a
			// fling moves at most one screen from currentScreen.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				// Otherwise the nearest screen: width 480 and scrollX 700 give (700+240)/480 = 1.
				snapToScreen(getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : currentScreen);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		}
		// Returns true while touch is allowed, so the rest of the gesture keeps arriving here.
		return true;
	}
}

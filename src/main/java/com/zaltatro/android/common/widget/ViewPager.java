package com.zaltatro.android.common.widget;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's pager: support-v4's ViewPager plus page transforms, a switch for touch, views in
 * which a drag does not page (setIgnoredViews) and an OnPageChangeListener that is told of a page
 * change when it is decided and again when the scroll has come to rest.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	private com.zaltatro.android.common.widget.OnPageChangeListener pageChangeListener;
	private PageTransformer pageTransformer;
	private boolean reverseDrawingOrder;
	private boolean touchEnabled = true;
	private ArrayList ignoredViews = new ArrayList();
	/** The current gesture began on an ignored view, so it is left to the page. */
	private boolean ignoringGesture;
	private int scrollState = SCROLL_STATE_IDLE;
	/** Whether the change now under way was asked for with an animation. */
	private boolean smoothChange = true;
	/** A page was selected and its onPageScrollCompleted is still due. */
	private boolean completionPending;
	private final Rect hitRect = new Rect();

	public ViewPager(Context context) {
		super(context);
		init();
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				completionPending = true;
				if (pageChangeListener != null) {
					pageChangeListener.onPageChangeRequested(position, smoothChange);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				scrollState = state;
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
				if (state == SCROLL_STATE_IDLE) {
					// A drag released on the same page also comes back to rest here.
					completeScrollNotify();
				}
			}
		});
	}

	private void completeScrollNotify() {
		completionPending = false;
		smoothChange = true;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollCompleted(getCurrentItem());
		}
	}

	public void setOnPageChangeListener(com.zaltatro.android.common.widget.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Pages are drawn in reverse order when reverseDrawingOrder is true.
	 */
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		this.pageTransformer = transformer;
		this.reverseDrawingOrder = reverseDrawingOrder;
		setChildrenDrawingOrderEnabled(transformer != null && reverseDrawingOrder);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		return reverseDrawingOrder ? childCount - 1 - i : i;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (pageTransformer == null) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (width <= 0) {
			return;
		}
		int scrollX = getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float pagePosition = (float) (child.getLeft() - getPaddingLeft() - scrollX) / width;
			pageTransformer.transformPage(child, pagePosition);
		}
	}

	/**
	 * Same as setCurrentItem(position, smoothScroll); without animation the scroll is complete at
	 * once.
	 */
	public void scrollToPage(int position, boolean smoothScroll) {
		setCurrentItem(position, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		smoothChange = smoothScroll;
		super.setCurrentItem(item, smoothScroll);
		if (!smoothScroll && completionPending && scrollState == SCROLL_STATE_IDLE) {
			completeScrollNotify();
		}
		smoothChange = true;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * True while the pager neither is dragged nor settles.
	 */
	public boolean isIdle() {
		return scrollState == SCROLL_STATE_IDLE;
	}

	public int getScrollState() {
		return scrollState;
	}

	/**
	 * A gesture that starts inside one of these views (e.g. a horizontal list of the page) does
	 * not turn the page.
	 */
	public void setIgnoredViews(ArrayList views) {
		ignoredViews = views != null ? views : new ArrayList();
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		int[] location = new int[2];
		for (int i = 0; i < ignoredViews.size(); i++) {
			Object o = ignoredViews.get(i);
			if (!(o instanceof View)) {
				continue;
			}
			View v = (View) o;
			if (!v.isShown()) {
				continue;
			}
			v.getLocationOnScreen(location);
			hitRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
			if (hitRect.contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchEnabled) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			ignoringGesture = isInIgnoredView(ev);
		}
		if (ignoringGesture) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchEnabled || ignoringGesture) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}

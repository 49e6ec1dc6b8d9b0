/*
 * Moves the card by scrollY alone: 0 shows it, minus its height hides it below. setCurrentItem
 * records the new position and tells the listener first, then either jumps and reports settled at
 * once or starts a 500 ms Scroller run that computeScroll advances until it lands on the target
 * and reports settled with the position it came from. Each scroll change is reported as an offset
 * from 0 hidden to 1 shown.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A card with two positions: 0, slid down out of sight, and 1, shown. setCurrentItem moves it,
 * animated with the shared ease-out interpolator, and a SlidingCardListener hears of the move
 * (onCardFlung at its start, onCardScrolled while it runs, onCardSettled at rest, onCardOpened
 * with each scroll state: 0 idle, 2 settling).
 */
public class SlidingCard extends FrameLayout {

	/** The card's ease-out curve, also used for the playing bar's show and hide animations. */
	public static final Interpolator interpolator = new EaseOutQuintInterpolator();

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int SETTLE_DURATION = 500;

	private final Scroller scroller;
	private SlidingCardListener listener;
	private int currentItem;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Where a running move started, -1 at rest; handed to onCardSettled when the move ends.
	 */
	private int moveFrom = -1;

	public SlidingCard(Context context) {
		this(context, null);
	}

	public SlidingCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, interpolator);
	}

	public void setOnPageChangeListener(SlidingCardListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public int getScrollState() {
		return scrollState;
	}

	private int scrollYFor(int item) {
		if (item == 1) {
			return 0;
		}
		int height = getHeight();
		// Before the first layout getHeight is 0, so the display height is used and the hidden
		// position still differs from the shown one.
		return -(height > 0 ? height : getResources().getDisplayMetrics().heightPixels);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		// Any positive value means shown; zero or below means hidden.
		item = item <= 0 ? 0 : 1;
		int from = currentItem;
		currentItem = item;
		if (listener != null) {
			listener.onCardFlung(this, from, item);
		}
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		int startY = getScrollY();
		int dy = scrollYFor(item) - startY;
		// Jumps when unanimated or already there; onCardOpened(0) then fires only if a move was
		// running, followed by onCardSettled.
		if (!smoothScroll || dy == 0) {
			scrollTo(0, startY + dy);
			setScrollState(SCROLL_STATE_IDLE);
			if (listener != null) {
				listener.onCardSettled(this, from, item);
			}
			return;
		}
		moveFrom = from;
		setScrollState(SCROLL_STATE_SETTLING);
		scroller.startScroll(0, startY, 0, dy, SETTLE_DURATION);
		invalidate();
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) {
				listener.onCardOpened(this, state);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
			if (!scroller.isFinished()) {
				return;
			}
		}
		if (scrollState == SCROLL_STATE_SETTLING && scroller.isFinished()) {
			// Lands exactly on the target's scrollY, recomputed from the current height.
			scrollTo(0, scrollYFor(currentItem));
			setScrollState(SCROLL_STATE_IDLE);
			if (listener != null) {
				listener.onCardSettled(this, moveFrom, currentItem);
			}
			moveFrom = -1;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// Height 1000 and scrollY -250 give offset 0.75; the last argument is the absolute
			// scrollY, not the change.
			float offset = 1f + t / (float) Math.max(1, -scrollYFor(0));
			listener.onCardScrolled(this, currentItem, offset, t);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// While idle, a relayout re-pins the card to its position for the new height; a running
		// move is left to the Scroller.
		if (scrollState == SCROLL_STATE_IDLE) {
			scrollTo(0, scrollYFor(currentItem));
		}
	}
}

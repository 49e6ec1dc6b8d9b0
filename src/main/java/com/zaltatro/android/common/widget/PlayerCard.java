package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The card that holds the player page. It has two positions: 0, slid down out of sight, and 1,
 * covering the screen. setCurrentItem moves it (animated with PlayerCardInterpolator); a drag
 * that starts on the top part of the shown card pulls it down and closes it or lets it spring
 * back. A PlayerCardListener hears of it: onCardFlung when a move to a position starts,
 * onCardScrolled while it moves, onCardSettled when it comes to rest, onCardOpened with each
 * scroll state (0 idle, 1 dragged, 2 settling).
 */
public class PlayerCard extends FrameLayout {

	/** Speed-up of the input time for the closing and spring-back moves after a drag. */
	public static float SCROLL_FACTOR = 1.2f;

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int MAX_SETTLE_DURATION = 600;
	private static final int MIN_FLING_VELOCITY = 400; // dips

	/** 1 while the move under way follows a drag, 0 when setCurrentItem started it. */
	int mode;
	/** What the move under way does: 0 closes, 1 opens, 2 springs back to where it was. */
	int phase;

	private final Scroller scroller;
	private PlayerCardListener listener;
	private int currentItem;
	private int scrollState = SCROLL_STATE_IDLE;
	/** The position the move under way started from, -1 when none is under way. */
	private int settledFrom = -1;
	private int touchSlop;
	private int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastY;
	private boolean dragging;
	private boolean dragCandidate;

	public PlayerCard(Context context) {
		this(context, null);
	}

	public PlayerCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new PlayerCardInterpolator(this));
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
	}

	public void setOnPageChangeListener(PlayerCardListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public int getScrollState() {
		return scrollState;
	}

	/**
	 * Moves the card to position 0 (hidden) or 1 (shown).
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		item = item <= 0 ? 0 : 1;
		mode = 0;
		moveTo(item, smoothScroll, 0);
	}

	/** scrollY of a position: 0 when shown, minus the card height when hidden. */
	private int scrollYFor(int item) {
		if (item == 1) {
			return 0;
		}
		int height = getHeight();
		if (height <= 0) {
			height = getResources().getDisplayMetrics().heightPixels;
		}
		return -height;
	}

	private void moveTo(int item, boolean smoothScroll, int velocity) {
		int from = currentItem;
		phase = item == from ? 2 : item;
		currentItem = item;
		if (listener != null) {
			listener.onCardFlung(this, from, item);
		}
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		if (getHeight() == 0 && scrollState == SCROLL_STATE_IDLE) {
			// Never laid out yet (it was gone): the move starts from where the old position is.
			scrollTo(0, scrollYFor(from));
		}
		int startY = getScrollY();
		int dy = scrollYFor(item) - startY;
		if (!smoothScroll || dy == 0) {
			scrollTo(0, startY + dy);
			setScrollState(SCROLL_STATE_IDLE);
			if (listener != null) {
				listener.onCardSettled(this, from, item);
			}
			settledFrom = -1;
			return;
		}
		int height = Math.max(1, -scrollYFor(0));
		int duration = (int) (MAX_SETTLE_DURATION * Math.min(1f, Math.abs(dy) / (float) height));
		if (velocity > 0) {
			duration = Math.min(duration, 4 * Math.round(1000 * Math.abs(dy) / (float) velocity));
		}
		settledFrom = from;
		setScrollState(SCROLL_STATE_SETTLING);
		scroller.startScroll(0, startY, 0, dy, Math.max(duration, 100));
		invalidate();
	}

	private void setScrollState(int state) {
		if (scrollState == state) {
			return;
		}
		scrollState = state;
		if (listener != null) {
			listener.onCardOpened(this, state);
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
			scrollTo(0, scrollYFor(currentItem));
			int from = settledFrom;
			settledFrom = -1;
			mode = 0;
			setScrollState(SCROLL_STATE_IDLE);
			if (listener != null) {
				listener.onCardSettled(this, from, currentItem);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			int height = Math.max(1, -scrollYFor(0));
			// offset is the shown part: 1 when the card covers the screen, 0 when hidden.
			float offset = 1f + t / (float) height;
			listener.onCardScrolled(this, currentItem, offset, t - oldt);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (scrollState == SCROLL_STATE_IDLE) {
			scrollTo(0, scrollYFor(currentItem));
		}
	}

	/** A drag may start on the top sixth of the shown card. */
	private boolean inDragArea(MotionEvent ev) {
		return currentItem == 1 && ev.getY() < getHeight() / 6f;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = false;
			dragCandidate = scrollState == SCROLL_STATE_IDLE && inDragArea(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragCandidate && ev.getY() - downY > touchSlop) {
				startDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragCandidate = false;
			break;
		}
		return dragging;
	}

	private void startDrag(MotionEvent ev) {
		dragging = true;
		lastY = ev.getY();
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		setScrollState(SCROLL_STATE_DRAGGING);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				downY = lastY = ev.getY();
				dragCandidate = scrollState == SCROLL_STATE_IDLE && inDragArea(ev);
				return dragCandidate;
			}
			if (dragCandidate && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE
					&& ev.getY() - downY > touchSlop) {
				startDrag(ev);
			} else {
				return dragCandidate;
			}
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			int y = (int) (getScrollY() - dy);
			// The card moves between shown (0) and hidden (minus its height) only.
			y = Math.max(scrollYFor(0), Math.min(0, y));
			scrollTo(0, y);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			dragCandidate = false;
			int target;
			if (Math.abs(velocity) > minFlingVelocity) {
				target = velocity > 0 ? 0 : 1;
			} else {
				// Released past half way down, the card closes.
				target = -getScrollY() > getHeight() / 2 ? 0 : 1;
			}
			mode = 1;
			moveTo(target, true, Math.abs(velocity));
			break;
		}
		}
		return true;
	}
}

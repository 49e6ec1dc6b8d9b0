package com.zaltatro.android.common.imagecrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView kept in step with a thumb view that is dragged along its parent: the
 * drag scrolls this view to the same fraction (setSmoothScrollTo), and a scroll of this view by
 * the user moves the thumb to the same fraction of its track.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View scrollView;

	/** True while the thumb drives the scrolling, so the scroll does not move the thumb back. */
	private boolean mSmoothScroll;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The thumb moved along with this view's scrolling. */
	public void setScrollView(View view) {
		this.scrollView = view;
	}

	public void setmSmoothScroll(boolean smoothScroll) {
		this.mSmoothScroll = smoothScroll;
	}

	/** Scrolls to the fraction (0 to 1) of the scrollable width, on behalf of the thumb. */
	public void setSmoothScrollTo(float fraction) {
		mSmoothScroll = true;
		scrollTo((int) (fraction * getScrollRange()), getScrollY());
	}

	private int getScrollRange() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int range = getScrollRange();
		if (mSmoothScroll || scrollView == null || range == 0 || !(scrollView.getParent() instanceof View)) {
			return;
		}
		// The thumb's track: from the parent's left padding plus its own, to the parent's width
		// less the right padding.
		View parent = (View) scrollView.getParent();
		int left = parent.getPaddingLeft() + scrollView.getPaddingLeft();
		int travel = parent.getWidth() - parent.getPaddingRight() - scrollView.getWidth() - left;
		if (travel <= 0) {
			return;
		}
		int thumbLeft = left + (int) ((float) l / range * travel);
		scrollView.layout(thumbLeft, scrollView.getTop(), thumbLeft + scrollView.getWidth(), scrollView.getBottom());
	}
}

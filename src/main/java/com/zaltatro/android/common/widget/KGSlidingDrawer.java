/*
 * Binds its first two children once, either on inflate or on the first open or close call, and
 * never reads them again. open and close switch the content's visibility at once. The animated
 * variants slide the content in from, or out to, one content height above, so it seems to come
 * from under the handle. The opened flag changes as soon as a slide starts, and the listener hears
 * only of real changes to it.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A drawer of two children stacked top-down: the handle (first child) and the content (second),
 * which slides out below the handle when opened and back when closed. A click on the handle
 * toggles it (DrawerClickListener) unless the drawer is locked.
 */
public class KGSlidingDrawer extends LinearLayout {

	/**
	 * In milliseconds.
	 */
	private static final int ANIMATION_DURATION = 300;

	boolean locked;
	boolean opened;
	private View handle;
	private View content;
	private ToggleListener toggleListener;

	public KGSlidingDrawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public KGSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindChildren();
	}

	private void bindChildren() {
		// Each child is bound only once, so children added or swapped later are ignored.
		if (handle == null && getChildCount() > 0) {
			handle = getChildAt(0);
			handle.setOnClickListener(new DrawerClickListener(this));
		}
		if (content == null && getChildCount() > 1) {
			content = getChildAt(1);
			// The content starts in the state the flag holds, so a new drawer starts with it gone.
			content.setVisibility(opened ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnToggleListener(ToggleListener listener) {
		toggleListener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	public boolean isLocked() {
		return locked;
	}

	public void open() {
		bindChildren();
		if (content != null) {
			// Stops any slide still running, so the content jumps straight to its final state.
			content.clearAnimation();
			content.setVisibility(View.VISIBLE);
		}
		setOpened(true);
	}

	public void close() {
		bindChildren();
		if (content != null) {
			content.clearAnimation();
			content.setVisibility(View.GONE);
		}
		setOpened(false);
	}

	public void animateOpen() {
		bindChildren();
		if (content == null) {
			// With no content child, only the flag and the listener are updated.
			setOpened(true);
			return;
		}
		content.setVisibility(View.VISIBLE);
		// Starts one content height above its place (-1 relative to itself) and ends in place.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(ANIMATION_DURATION);
		content.startAnimation(animation);
		setOpened(true);
	}

	public void animateClose() {
		bindChildren();
		if (content == null) {
			setOpened(false);
			return;
		}
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// An open may have come in while the slide ran. Without this check, the content
				// would be hidden while the drawer is open.
				if (!opened) {
					content.setVisibility(View.GONE);
				}
			}
		});
		content.startAnimation(animation);
		// The flag flips now, so onClose is heard before the slide has finished.
		setOpened(false);
	}

	private void setOpened(boolean value) {
		// Repeated calls with the same state do nothing, so the listener is never told twice.
		if (opened == value) {
			return;
		}
		opened = value;
		if (toggleListener != null) {
			if (value) {
				toggleListener.onOpen();
			} else {
				toggleListener.onClose();
			}
		}
	}
}

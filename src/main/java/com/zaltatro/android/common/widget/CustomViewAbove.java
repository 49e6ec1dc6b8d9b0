package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layer of a sliding menu that lies above the menu. Its position is a page: 0 and 2 show the
 * menu behind it (the left or right one), 1 shows the content. The view behind it (contentView)
 * takes touches only while a menu is shown (ScrollStateListener).
 */
public class CustomViewAbove extends FrameLayout {

	/**
	 * The menu lying behind this layer; its children are disabled while it is covered.
	 */
	public static class Behind extends FrameLayout {

		private boolean childrenEnabled = true;

		public Behind(Context context) {
			super(context);
		}

		public Behind(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setChildrenEnabled(boolean enabled) {
			childrenEnabled = enabled;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return !childrenEnabled;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return !childrenEnabled;
		}
	}

	Behind contentView;
	private int currentItem = 1;
	private final PageChangeListener pageListener = new ScrollStateListener(this);

	public CustomViewAbove(Context context) {
		super(context);
	}

	public CustomViewAbove(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewBehind(Behind behind) {
		contentView = behind;
		pageListener.onPageSelected(currentItem);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 0 or 2 uncovers a menu, 1 covers it.
	 */
	public void setCurrentItem(int item) {
		currentItem = item;
		pageListener.onPageSelected(item);
	}
}

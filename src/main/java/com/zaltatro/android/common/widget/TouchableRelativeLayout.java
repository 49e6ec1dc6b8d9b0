package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose touches can be switched off: while not touchable it and its children
 * take no touch events (used while a bar or menu is hidden or animating).
 */
public class TouchableRelativeLayout extends RelativeLayout {

	private boolean touchable = true;

	public TouchableRelativeLayout(Context context) {
		super(context);
	}

	public TouchableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public boolean isTouchable() {
		return touchable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!touchable) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
}

package com.zaltatro.android.common.delegate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops keyboard listening when the title menu button is touched.
 */
class TitleMenuTouchListener implements View.OnTouchListener {
	final SearchDelegate owner;

	TitleMenuTouchListener(SearchDelegate paramSearchDelegate) {
		owner = paramSearchDelegate;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (owner.keyboardShown) {
			owner.removeKeyboardListener();
		}
		// Returning false leaves the touch for the button's other handlers.
		return false;
	}
}

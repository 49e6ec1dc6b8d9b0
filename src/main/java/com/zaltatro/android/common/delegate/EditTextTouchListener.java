/*
 * Handles touches on the search delegate's touch-input field: the field gets the touch, the caret
 * stays at the end, the search layout is padded and the owner starts keyboard listening.
 */
package com.zaltatro.android.common.delegate;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {
	final SearchDelegate owner;

	EditTextTouchListener(SearchDelegate paramSearchDelegate) {
		owner = paramSearchDelegate;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int paddingHeight = 0;
		android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
		// Kept so it can be restored once the field has taken the touch.
		int inputType = owner.touchEdit.getInputType();
		// Let the field handle the touch without bringing up the soft keyboard
		owner.touchEdit.setInputType(0);
		owner.touchEdit.onTouchEvent(paramMotionEvent);
		owner.touchEdit.setInputType(inputType);
		owner.touchEdit.setSelection(owner.touchEdit.getText().length());
		displayMetrics = owner.getHostContext().getResources().getDisplayMetrics();
		// Converts 147 dp to pixels against the 160 dpi baseline; at 320 dpi this gives 147 * 320
		// / 160 = 294 px of bottom padding.
		paddingHeight = 147 * displayMetrics.densityDpi / 160;
		owner.searchLayout.setPadding(0, 0, 0, paddingHeight);
		owner.addKeyboardListener();
		// Returning true consumes the touch, so the field sees it only through the onTouchEvent
		// call above.
		return true;
	}
}

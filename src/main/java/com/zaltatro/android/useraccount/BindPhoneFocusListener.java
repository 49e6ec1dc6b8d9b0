/*
 * When focus leaves the view, runs the fragment's checkPhone on the main field's text, anchored at
 * the view that lost focus; focus gain is ignored.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class BindPhoneFocusListener implements View.OnFocusChangeListener {
	final UserBindFragment fragment;

	BindPhoneFocusListener(UserBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			this.fragment.checkPhone(
					this.fragment.mainEdit.getText().toString(), view);
	}
}

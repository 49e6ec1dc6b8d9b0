/*
 * When focus leaves the view, validates the main field's text with the fragment's checkEmail,
 * anchoring any feedback to the view that lost focus.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class BindPhoneCheckFocusListener implements View.OnFocusChangeListener {
	final UserBindFragment fragment;

	BindPhoneCheckFocusListener(UserBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			this.fragment.checkEmail(this.fragment.mainEdit.getText().toString(), view);
	}
}

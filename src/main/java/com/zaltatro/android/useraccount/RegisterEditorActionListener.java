/*
 * Treats an IME editor action on a registration field like a click. It hides the soft keyboard
 * when an input method is active, then forwards the text view to the fragment's onClick.
 */
package com.zaltatro.android.useraccount;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
	final CloudRegisterFragment fragment;

	RegisterEditorActionListener(CloudRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// "input_method" is the system service name for the InputMethodManager.
		InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService("input_method");
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
		}
		this.fragment.onClick(textView);
		// Returning false leaves the action unconsumed, so the platform's default handling still
		// runs.
		return false;
	}
}

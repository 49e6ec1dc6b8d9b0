/*
 * Back handler for the forgot-password activity: it hides the soft keyboard first and then
 * finishes the activity.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

import com.zaltatro.android.common.delegate.OnBackClickListener;

class ForgotBackClickListener implements OnBackClickListener {
	final ForgotPasswordActivict activity;

	ForgotBackClickListener(ForgotPasswordActivict activict) {
		this.activity = activict;
	}

	@Override
	public void onClick(View view) {
		this.activity.hideSoftInput();
		this.activity.finish();
	}
}

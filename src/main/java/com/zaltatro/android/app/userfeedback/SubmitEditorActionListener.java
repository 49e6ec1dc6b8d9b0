/*
 * Submits from the contact field on any editor action, whatever the action id, and returns true so
 * the event counts as handled.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
	SubmitEditorActionListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent paramKeyEvent) {
		activity.initMiniLyric();
		return true;
	}

	final FeedBackActivity activity;
}

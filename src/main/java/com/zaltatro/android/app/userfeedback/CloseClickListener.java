/*
 * Close button handler: it hides the soft keyboard before finishing FeedBackActivity.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	CloseClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	final FeedBackActivity activity;
	@Override
	public void onClick(View arg0) {
		activity.hideSoftInput();
		activity.finish();
	}

}

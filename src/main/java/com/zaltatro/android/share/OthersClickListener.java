/*
 * Shows the progress dialog on the UI thread, then runs the share to other apps on a new thread.
 */
package com.zaltatro.android.share;

import android.view.View;

class OthersClickListener implements View.OnClickListener {

	final ShareBillsActivity activity;

	OthersClickListener(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shareTracker.show();
		new Thread(new OthersShareRunnable(this)).start();
	}

}

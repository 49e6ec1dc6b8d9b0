/*
 * Shows the progress dialog on the UI thread, then runs the Weibo list share on a new thread.
 */
package com.zaltatro.android.share;

import android.view.View;

class WeiboClickListener implements View.OnClickListener {

	final ShareBillsActivity activity;

	WeiboClickListener(ShareBillsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
        this.activity.shareTracker.show();
        new Thread(new WeiboShareRunnable(this)).start();
	}
}

/*
 * Shows the progress dialog on the UI thread, then runs the WeChat friend list share on a new
 * thread.
 */
package com.zaltatro.android.share;

import android.view.View;

class WeixinClickListener implements View.OnClickListener {

	final ShareBillsActivity activity;

	WeixinClickListener(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        this.activity.shareTracker.show();
        new Thread(new WeixinShareRunnable(this)).start();
	}
}

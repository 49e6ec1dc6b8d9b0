/*
 * Shows the progress dialog, then starts WeChatMomentsShareRunnable on a new thread to share the
 * song to WeChat Moments.
 */
package com.zaltatro.android.share;

import android.view.View;

class WeChatMomentsClickListener implements View.OnClickListener {

	final NewShareActivity activity;

	WeChatMomentsClickListener(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareTracker.show();
		new Thread(new WeChatMomentsShareRunnable(this)).start();
	}
}

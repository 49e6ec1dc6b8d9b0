/*
 * Shows the progress dialog and starts SinaWeiboShareRunnable on a new thread to share the song to
 * Sina Weibo.
 */
package com.zaltatro.android.share;

import android.view.View;

class SinaWeiboClickListener implements View.OnClickListener {

	final NewShareActivity activity;

	SinaWeiboClickListener(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareTracker.show();
		new Thread(new SinaWeiboShareRunnable(this)).start();
	}
}

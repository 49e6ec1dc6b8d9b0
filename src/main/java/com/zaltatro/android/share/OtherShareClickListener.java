/*
 * Shows the progress dialog, then starts OtherShareRunnable on a new thread to hand the song to
 * other apps.
 */
package com.zaltatro.android.share;

import android.view.View;

class OtherShareClickListener implements View.OnClickListener {

	final NewShareActivity activity;

	OtherShareClickListener(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareTracker.show();
		new Thread(new OtherShareRunnable(this)).start();
	}
}

/*
 * Handles Weibo share outcomes on the main thread. Code 1 closes the waiting dialog, toasts
 * success and finishes the activity; code 2 toasts failure but keeps the dialog open for a retry.
 */
package com.zaltatro.android.share;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class SinaShareHandler extends Handler {

	final SinaShareActivity activity;

	SinaShareHandler(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dismissWaitingDialog();
			activity.showToastRes(R.string.share_success);
			activity.finish();
			break;
		case 2:
			activity.dismissWaitingDialog();
			activity.showToastRes(R.string.share_failure);
			break;
		}
	}
}

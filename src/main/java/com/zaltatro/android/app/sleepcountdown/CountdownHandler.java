package com.zaltatro.android.app.sleepcountdown;

import android.os.Handler;
import android.os.Message;

/**
 * On message 1, passes getRemainingSeconds() minus one to updateCountdown. It finishes the dialog at
 * 0 or below but still shows that final value.
 */
class CountdownHandler extends Handler {

	final DialogSleepModeConfirmActivity activity;

	CountdownHandler(DialogSleepModeConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1 :
				long seconds = this.activity.getRemainingSeconds();
				seconds = seconds - 1;
				if (seconds <= 0) {
					this.activity.finish();
				}
				this.activity.updateCountdown(seconds);
				break;
		}
	}

}

/*
 * Finishes the sleep-mode confirm activity it was built with when the app-exit broadcast arrives.
 * Any other action is ignored.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {

	final DialogSleepModeConfirmActivity activity;

	ExitReceiver(DialogSleepModeConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zaltatro.android.app_exit".equals(intent.getAction())) {
			this.activity.finish();
		}
	}

}

/*
 * Shows a String in the activity's shared toast, creating it if absent. It uses the activity's
 * toastGravity and offsets.
 */
package com.zaltatro.android.common.activity;

import android.widget.Toast;

class ShowToastTextRunnable implements Runnable {
	private final String text;
	final AbsBaseActivity  activity;

	ShowToastTextRunnable(AbsBaseActivity paramAbsBaseActivity1, String text) { activity = paramAbsBaseActivity1;this.text = text; }

	@Override
	public void run() {
		if (activity.toast == null) {
			// Unlike the other toast runnables here, this one uses LENGTH_LONG (1) both at
			// creation and on each show.
			activity.toast = Toast.makeText(activity.getApplicationContext(), "", 1);
		}
		activity.toast.setDuration(1);
		activity.toast.setGravity(activity.toastGravity, activity.toastXOffset, activity.toastYOffset);
		activity.toast.setText(text);
		activity.toast.show();
	}
}

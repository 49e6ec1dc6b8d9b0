/*
 * Shows a CharSequence in the activity's shared toast, creating the toast only if absent. Each
 * show uses short duration and the activity's toastGravity and offsets.
 */
package com.zaltatro.android.common.activity;

import android.widget.Toast;

class ShowToastCharSequenceRunnable implements Runnable {
	private final CharSequence text;
	final AbsBaseActivity activity;
	ShowToastCharSequenceRunnable(AbsBaseActivity paramAbsBaseActivity, CharSequence text) { activity = paramAbsBaseActivity;this.text = text; }

	@Override
	public void run() {
		if (activity.toast == null) {
			// Created empty with LENGTH_SHORT (0). Text and placement are set on every run, so
			// this one Toast is reused.
			activity.toast = Toast.makeText(activity.getApplicationContext(), "", 0);
		}
		activity.toast.setDuration(0);
		activity.toast.setGravity(activity.toastGravity, activity.toastXOffset, activity.toastYOffset);
		activity.toast.setText(text);
		activity.toast.show();
	}
}

/*
 * Shows a string resource id in the activity's shared toast, creating it if absent. It uses short
 * duration and the activity's toastGravity and offsets.
 */
package com.zaltatro.android.common.activity;

import android.widget.Toast;

class ShowToastIntRunnable implements Runnable {
	private final int resId;
	final AbsBaseActivity activity;
	ShowToastIntRunnable(AbsBaseActivity paramAbsBaseActivity, int resId) { activity = paramAbsBaseActivity;this.resId = resId; }

	@Override
	public void run() {
        if (activity.toast == null) {
            // Created empty with LENGTH_SHORT (0), then reused: each run resets its duration,
            // placement and text.
            activity.toast = Toast.makeText(activity.getApplicationContext(), "", 0);
        }
        activity.toast.setDuration(0);
        activity.toast.setGravity(activity.toastGravity, activity.toastXOffset, activity.toastYOffset);
        activity.toast.setText(resId);
		activity.toast.show();
	}
}

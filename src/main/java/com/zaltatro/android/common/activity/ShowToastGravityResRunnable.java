/*
 * Shows a string resource in the activity's shared toast, creating it if absent. It uses short
 * duration and the gravity and offsets captured by this runnable.
 */
package com.zaltatro.android.common.activity;

import android.widget.Toast;

class ShowToastGravityResRunnable implements Runnable {
	private final int   xOffset;
	private final int gravity;
	private final int resId;
	private final int yOffset;
	final AbsBaseActivity activity;
    ShowToastGravityResRunnable(AbsBaseActivity paramAbsBaseActivity, int gravity, int xOffset, int yOffset, int resId) { activity = paramAbsBaseActivity;this.gravity = gravity;this.xOffset = xOffset;this.yOffset = yOffset;this.resId = resId; }

	@Override
	public void run() {
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity.getApplicationContext(), "", 0);
		}
		activity.toast.setDuration(0);
		// Placement comes from this runnable's fields rather than activity.toastGravity, and it
		// stays on the shared toast for later shows.
		activity.toast.setGravity(gravity, xOffset, yOffset);
		activity.toast.setText(resId);
		activity.toast.show();
	}
}

/*
 * Shows text in the activity's shared toast, creating it if absent. It uses short duration and the
 * gravity and offsets passed to this runnable's constructor.
 */
package com.zaltatro.android.common.activity;

import android.widget.Toast;

class ShowToastGravityTextRunnable implements Runnable {
	private final  int   xOffset;
	final AbsBaseActivity activity;
	private final int gravity;
	private final CharSequence text;
	private final int yOffset;
	ShowToastGravityTextRunnable(AbsBaseActivity paramAbsBaseActivity, int gravity, int xOffset, int yOffset, CharSequence text) { activity = paramAbsBaseActivity;
	this.gravity = gravity;this.xOffset = xOffset;this.yOffset = yOffset;this.text = text; }

	@Override
	public void run() {
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity.getApplicationContext(), "", 0);
		}
		activity.toast.setDuration(0);
		// Placement comes from this runnable's fields rather than activity.toastGravity, and it
		// stays on the shared toast for later shows.
		activity.toast.setGravity(gravity, xOffset, yOffset);
		activity.toast.setText(text);
		activity.toast.show();
	}
}

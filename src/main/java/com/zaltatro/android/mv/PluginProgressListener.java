package com.zaltatro.android.mv;

/**
 * Holds the MV screen's wake lock while the 360 video acceleration runs.
 */
class PluginProgressListener implements Qihoo360ProgressCallback {
	final MVPlaybackActivity activity;

	PluginProgressListener(MVPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccelerationChanged(boolean running) {
		if (running) {
			activity.acquireWakeLock(activity);
		} else if (activity.isInBackground) {
			activity.releaseWakeLock();
		}
	}
}

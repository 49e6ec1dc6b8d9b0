/*
 * Runs queued fragment requests on the handler's thread. A message with what 1 carries a
 * FragmentRequest, and its fields are passed to the activity's showFragment.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityMessageHandler extends Handler{
	/**
	 * Holds the activity weakly so pending messages do not keep it alive; once it is collected or
	 * finishing, messages are dropped.
	 */
	private final WeakReference activityRef;
	private boolean handling = false;

	public ActivityMessageHandler(ViewPagerFrameworkActivity activity) {
		activityRef = new WeakReference(activity);
	}
	public boolean isHandling() {
		return handling;
	}
	public void handleMessage(Message msg) {
		ViewPagerFrameworkActivity activity = (ViewPagerFrameworkActivity)activityRef.get();
		if (activity == null || activity.isFinishing())
			return;
		switch (msg.what) {
		case 1:
			// handling is true only while showFragment runs, so code reached from it can call
			// isHandling to learn it is inside a dispatched request.
			handling = true;
			FragmentRequest req = (FragmentRequest)msg.obj;
			activity.showFragment(req.fragment, req.fragmentClass, req.args,
					req.hideOthers, req.addToBackStack);
			handling = false;
			break;
		default:
			break;
		}
	}
}

/*
 * Builds the QQ share bundle on a worker thread once a new QQ login has finished. It reads every
 * track field from the share activity through the auth listener's click listener, then passes the
 * bundle to that activity's showShareResult.
 */
package com.zaltatro.android.share;

import android.os.Bundle;

import com.zaltatro.framework.share.ui.ShareContentBuilder;

class NewShareAuthBundleRunnable implements Runnable {

	final NewShareAuthListener authListener;

	NewShareAuthBundleRunnable(NewShareAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void run() {
		ShareContentBuilder builder = new ShareContentBuilder(authListener.clickListener.activity.context);
		Bundle bundle = builder.buildQqShareBundle(authListener.clickListener.activity.shareTracker, authListener.clickListener.activity.fileName,
				authListener.clickListener.activity.trackName, authListener.clickListener.activity.artistName, authListener.clickListener.activity.hashValue,
				authListener.clickListener.activity.timeLength);
		authListener.clickListener.activity.showShareResult(bundle);
	}
}

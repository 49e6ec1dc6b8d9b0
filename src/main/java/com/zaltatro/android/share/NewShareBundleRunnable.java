/*
 * Worker-thread task used when QQ Zone authorization already exists. It builds the QQ share bundle
 * from the share activity's track fields and its progress dialog, then passes the bundle to
 * showShareResult.
 */
package com.zaltatro.android.share;

import android.os.Bundle;

import com.zaltatro.framework.share.ui.ShareContentBuilder;

class NewShareBundleRunnable implements Runnable {

	final NewShareClickListener clickListener;

	NewShareBundleRunnable(NewShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		ShareContentBuilder builder = new ShareContentBuilder(clickListener.activity.context);
		Bundle bundle = builder.buildQqShareBundle(clickListener.activity.shareTracker, clickListener.activity.fileName, clickListener.activity.trackName,
				clickListener.activity.artistName, clickListener.activity.hashValue, clickListener.activity.timeLength);
		clickListener.activity.showShareResult(bundle);
	}
}

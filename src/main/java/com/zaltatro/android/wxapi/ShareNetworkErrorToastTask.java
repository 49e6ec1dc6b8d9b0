/*
 * UI-thread task that SongShareTask posts for result codes 1 or 3; it shows a long toast on the
 * list activity.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ShareNetworkErrorToastTask implements Runnable {
	final SongShareTask shareTask;
	ShareNetworkErrorToastTask(SongShareTask shareTask){
		this.shareTask=shareTask;
	}
	
	@Override
	public void run() {
		Toast.makeText(shareTask.listener.activity.activityContext, "网络问题请稍后再试", Toast.LENGTH_LONG)
				.show();
	}
}

/*
 * UI-thread task that SongShareTask posts for result code 2; it shows a long toast on the list
 * activity's context.
 */
package com.zaltatro.android.wxapi;

import android.widget.Toast;

class ShareNotSupportedToastTask implements Runnable {
	final SongShareTask shareTask;
	ShareNotSupportedToastTask(SongShareTask shareTask){
		this.shareTask=shareTask;
	}
	
	@Override
	public void run() {
		Toast.makeText(shareTask.listener.activity.activityContext, "该歌曲暂不支持分享操作", Toast.LENGTH_LONG)
				.show();
	}
}

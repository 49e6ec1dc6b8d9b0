/*
 * Turns numeric codes sent by share workers into UI actions on the share activity, on the thread
 * whose Looper was current when the handler was created. Code 0 closes the activity, and 1 shows
 * the install-QQ toast. Codes 2 and 3 dismiss the progress dialog if one exists, show an error
 * toast and close the activity. Any other code is ignored.
 */
package com.zaltatro.android.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 分享组件线程Handler
 */
class NewShareHandler extends Handler {

	final NewShareActivity activity;

	NewShareHandler(NewShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity.context, "请安装最新版本的QQ客户端!", Toast.LENGTH_LONG).show();
			break;
		case 2:
			if (activity.shareTracker != null)
				activity.shareTracker.dismiss();
			Toast.makeText(activity.context, "该歌曲暂不支持分享操作", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 3:
			if (activity.shareTracker != null)
				activity.shareTracker.dismiss();
			Toast.makeText(activity.context, "网络问题请稍后再试", Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		}
	}
}

/*
 * Turns message codes sent by the song-list share flow into UI actions on the thread that built
 * this handler.
 */
package com.zaltatro.android.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BillsShareHandler extends Handler {

	final ShareBillsActivity activity;

	BillsShareHandler(ShareBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 0 arrives one second after showShareResult starts the QQ share, and it closes the
		// dialog.
		case 0:
			activity.finish();
			break;
		case 1:
			// Code 1 comes from QqShareListener when QQ reports that it failed to open a browser.
			Toast.makeText(activity.context, "请安装最新版本的QQ客户端!", Toast.LENGTH_LONG).show();
			break;
		}
	}
}

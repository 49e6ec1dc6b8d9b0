/*
 * Created without a Looper argument, so it binds to the creating thread's Looper and handles every
 * message on that thread.
 */
package com.zaltatro.android.apprecommand;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

/**
 * Handles UI messages of the market activity: refresh (1), download error
 * tips (2) and progress updates (3).
 * */
class MarketActivityHandler extends Handler {

	final AbstractMarketActivity activity;

	MarketActivityHandler(AbstractMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			int progress = msg.arg1;
			activity.showToastRes(progress);
			break;
		case 1:
			activity.initMiniLyric();
			break;
		case 2:
			String fileName = (String) msg.obj;
			// The file name from obj is passed as the format argument of download_error_tips.
			activity.showToastText((CharSequence) activity.getString(
					R.string.download_error_tips, fileName));
			break;
		default:
			break;
		}
	}

}

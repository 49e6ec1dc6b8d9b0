/*
 * Handles fragment UI messages on its creating thread: 1 calls notifyDownloadProgress, 3 passes
 * arg1 to showMessageById, and 2 shows a download-error toast built from the file name in obj.
 */
package com.zaltatro.android.apprecommand;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class MarketFragmentHandler extends Handler {

	final AbstractMarketFragment fragment;

	MarketFragmentHandler(AbstractMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.notifyDownloadProgress();
			break;
		case 3:
			int progress = msg.arg1;
			fragment.showMessageById(progress);
			break;
		case 2:
			String fileName = (String) msg.obj;
			fragment.showToast((CharSequence) fragment.getString(
					R.string.download_error_tips, fileName));
			break;
		default:
			break;
		}
	}

}

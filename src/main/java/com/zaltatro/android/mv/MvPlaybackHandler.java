package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MV screen's worker-thread handler for the MV download: 12 polls the download once a second
 * (progress to the UI handler as message 7; when complete the file is saved and message 8 shows
 * it) until handleDownloadStatus ends it; 10 re-enables the download button on the UI handler.
 */
class MvPlaybackHandler extends Handler {
	final MVPlaybackActivity activity;

	MvPlaybackHandler(MVPlaybackActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10:
				activity.controlHandler.sendEmptyMessage(10);
				break;
			case 12:
				if (!activity.handleDownloadStatus()) {
					break;
				}
				int percent = activity.getBufferPercent();
				Message progress = activity.controlHandler.obtainMessage(7, Integer.valueOf(percent));
				activity.controlHandler.sendMessage(progress);
				if (percent >= 100) {
					activity.saveDownloadedMv();
					activity.controlHandler.sendEmptyMessage(8);
				} else {
					sendEmptyMessageDelayed(12, 1000L);
				}
				break;
			default:
				break;
		}
	}
}

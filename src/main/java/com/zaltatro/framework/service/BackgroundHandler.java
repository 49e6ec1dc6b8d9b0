package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker-thread handler of KugouBackgroundService. Message 1 comes (once, 1 s after the last
 * change) when the network turns to Wi-Fi: the statistics kept in files while offline are sent.
 */
class BackgroundHandler extends Handler {
	final KugouBackgroundService service;

	BackgroundHandler(KugouBackgroundService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (service.statisticsReporter.isStatisticsEnabled()) {
					service.statisticsReporter.sendCachedFiles();
				}
				break;
			default:
				break;
		}
	}
}

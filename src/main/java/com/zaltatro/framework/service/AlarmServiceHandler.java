package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Message;

/**
 * Each message, whatever its what value, only triggers the idle-stop check.
 */
class AlarmServiceHandler extends Handler {
	final AlarmPlaybackService service;

	AlarmServiceHandler(AlarmPlaybackService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stop only when nothing is playing, nothing is bound and no stop message is pending
		if (!service.isPlaying() && !service.bound
				&& !service.delayHandler.hasMessages(1)) {
			// stopSelf(int) stops the service only if startId is still the most recent start
			// request.
			service.stopSelf(service.startId);
		}
	}

}

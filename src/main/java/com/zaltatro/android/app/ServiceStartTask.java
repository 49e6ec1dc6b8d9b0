/*
 * Resets the alarm player and then starts the playback service. It does not use the listener it
 * stores.
 */
package com.zaltatro.android.app;

import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

class ServiceStartTask implements Runnable {
	final AlarmPlaybackClickListener owner;

	ServiceStartTask(AlarmPlaybackClickListener invoker) {
		this.owner = invoker;
	}

	@Override
	public void run() {
		AlarmPlaybackManager.resetPlayer();
		ServiceUtil.startService();
	}

}

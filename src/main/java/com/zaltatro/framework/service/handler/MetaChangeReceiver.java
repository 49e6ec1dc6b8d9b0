/*
 * Debounces meta-changed broadcasts: each one cancels any queued message 1 and queues a new one
 * 300 ms later, so a burst of changes yields one avatar download request.
 */
package com.zaltatro.framework.service.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MetaChangeReceiver extends BroadcastReceiver {
	final MetaChangeBroadcaster owner;

	MetaChangeReceiver(MetaChangeBroadcaster owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zaltatro.android.music.alarm_metachanged".equals(action)) {

			owner.handler.removeMessages(1);
			owner.handler.sendEmptyMessageDelayed(1, 300L);

			return;
		}

	}
}

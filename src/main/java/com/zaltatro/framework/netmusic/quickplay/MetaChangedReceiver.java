/*
 * Receives the metachanged broadcast that QuickPlayRequester registers it for; its onReceive takes
 * no action.
 */
package com.zaltatro.framework.netmusic.quickplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MetaChangedReceiver extends BroadcastReceiver {
	final QuickPlayRequester owner;

	MetaChangedReceiver(QuickPlayRequester quickPlayRequester) {
		this.owner = quickPlayRequester;
	}

	public void onReceive(Context context, Intent intent) {
	}
}

/*
 * Reacts to storage eject and mount broadcasts for AlarmPlaybackService, pairing them through the
 * owner's errorShown flag.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.tv.android.R;

class MediaStateReceiver extends BroadcastReceiver {

	final AlarmPlaybackService owner;
	
	MediaStateReceiver(AlarmPlaybackService ob) {
		
		this.owner = ob;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		// On eject the ejected path goes to onMetaChanged, the no-SD-card message is shown and
		// errorShown is set, so the next mount sends the alarm metachanged broadcast once and
		// clears the flag; a mount with no prior eject does nothing.
		if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			
			owner.onMetaChanged(intent.getData().getPath());
			
			owner.showInfo(owner.getString(R.string.no_sdcard));
			
			owner.errorShown = true;
			
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			
			if (owner.errorShown) {
				
				owner.sendStateBroadcast("com.zaltatro.android.music.alarm_metachanged");
				
				owner.errorShown = false;
			}
		}
	}
}

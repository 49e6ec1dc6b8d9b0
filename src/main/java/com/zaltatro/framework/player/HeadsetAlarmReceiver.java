/*
 * Handles the alarm-alert and wired-headset broadcasts that PhoneAudioController registers,
 * pausing or resuming either normal playback or Mv playback through ServiceUtil, depending on
 * isMvMode. An unplug records in the owner's two flags whether something was playing. A plug
 * resumes only what was recorded and then clears both flags.
 */
package com.zaltatro.framework.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;

class HeadsetAlarmReceiver extends BroadcastReceiver {

	final PhoneAudioController owner;

	HeadsetAlarmReceiver(PhoneAudioController owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// While the playback service is disconnected the broadcast is dropped entirely, and the
		// flags are not updated either.
		if (!ServiceUtil.isServiceConnected()) {
			return;
		}

		if ("com.android.alarmclock.ALARM_ALERT".equals(action)) {
			if (!ServiceUtil.isMvMode()) {
				ServiceUtil.pausePlayback();
			} else {
				ServiceUtil.pauseMv();
			}
		} else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			int state = intent.getIntExtra("state", 0);

			LogUtil.logDebug("PhoneListener", "state: " + state);

			// 无耳机
			if (0 == state) {

				if (!ServiceUtil.isMvMode()) {
					// The OR keeps an earlier true across repeated unplug broadcasts, since
					// isPlaying is already false after the first pause; a negative duration forces
					// false.
					owner.pausedByHeadsetUnplug = (ServiceUtil.isPlaying() || owner.pausedByHeadsetUnplug) && ServiceUtil.getDuration() >= 0;
					ServiceUtil.pausePlayback();
				} else {
					owner.resumeOnHeadsetPlug = ServiceUtil.isMvPlaying() ||owner.resumeOnHeadsetPlug;
					ServiceUtil.pauseMv();
				}

			} else {
				PhoneAudioController.registerMediaButton(context);
				if (!ServiceUtil.isMvMode()) {
					if (owner.pausedByHeadsetUnplug) {
						ServiceUtil.resumePlayback();
					}
				} else {
					if (owner.resumeOnHeadsetPlug) {
						ServiceUtil.startMv();
					}
				}
				owner.pausedByHeadsetUnplug = false;
				owner.resumeOnHeadsetPlug = false;
			}
		}
	}

}

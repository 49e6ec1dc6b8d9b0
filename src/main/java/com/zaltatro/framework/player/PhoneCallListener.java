/*
 * Relays telephony call-state changes to PhoneAudioController: ringing or off-hook calls
 * onCallStart, and idle calls onCallEnd, whose inCall guard turns repeated states into no-ops.
 */
package com.zaltatro.framework.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {

	final PhoneAudioController owner;

	PhoneCallListener(PhoneAudioController owner) {
		this.owner = owner;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
			owner.onCallStart();
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			owner.onCallEnd();
		}
	}

}

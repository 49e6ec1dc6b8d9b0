/*
 * Forwards audio-focus changes to its PhoneAudioController. A full gain calls onFocusGained, while
 * both a permanent and a transient loss call onFocusLost, which then checks the phone's call state
 * to decide whether to pause. The ducking loss and the transient gain are only logged, so playback
 * carries on through them untouched.
 */
package com.zaltatro.framework.player;

import android.media.AudioManager;

import com.zaltatro.framework.common.utils.LogUtil;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final PhoneAudioController phoneListener;

	AudioFocusListener(PhoneAudioController phoneListener) {
		this.phoneListener = phoneListener;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			LogUtil.logDebug("PhoneListener", "AUDIOFOCUS_GAIN");
			phoneListener.onFocusGained();

		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			LogUtil.logDebug("PhoneListener", "AUDIOFOCUS_LOSS");
			phoneListener.onFocusLost();

		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			LogUtil.logDebug("PhoneListener", "AUDIOFOCUS_LOSS_TRANSIENT");
			phoneListener.onFocusLost();

		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			// No call is made here, so a ducking loss neither pauses nor lowers playback.
			LogUtil.logDebug("PhoneListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");

		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
			LogUtil.logDebug("PhoneListener", "AUDIOFOCUS_GAIN_TRANSIENT");
		}
	}

}

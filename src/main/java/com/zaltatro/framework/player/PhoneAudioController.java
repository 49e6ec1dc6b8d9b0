/*
 * Pauses playback when a phone call starts and resumes it when the call ends, sending the commands
 * through ServiceUtil; it also owns the focus, call-state and headset/alarm listeners. Focus
 * changes and call-state changes both end in onCallStart or onCallEnd. These share the inCall flag
 * under lock, so one call pauses and resumes only once, whichever source reports first.
 * pausePlayback records whether music was playing and whether a wired headset was in, and
 * resumePlayback reads both and then clears them. Callers start and stop phone listening, audio
 * focus and the headset receiver themselves.
 */
package com.zaltatro.framework.player;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.MediaButtonIntentReceiver;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.lang.reflect.Method;

public class PhoneAudioController {
	private final String logTag = "PhoneListener";
	private AudioManager audioManager = null;
	private boolean playingBeforeCall = false;
	private Context context = null;
	private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
	private boolean headsetInsertedWhenPhoning = false;
	private boolean hasAudioFocus = false;
	private boolean phoneListening = false;
	private PhoneStateListener phoneStateListener = new PhoneCallListener(this);
	private byte[] lock = new byte[0];
	private boolean inCall = false;

	public PhoneAudioController(Context context) {
		this.context = context;
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 得到焦点
	 */
	public void onFocusGained() {
		// A focus gain is treated as a call end; when inCall is false, onCallEnd returns without
		// resuming.
		onCallEnd();
	}

	/**
	 * 失去焦点
	 */
	public void onFocusLost() {
		TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tmgr != null) {
			int callState = tmgr.getCallState();
			// Idle, or any other state, counts as no call, and onPhoneIdle does nothing, so losing
			// focus to another player leaves playback running.
			if (callState != TelephonyManager.CALL_STATE_RINGING && callState != TelephonyManager.CALL_STATE_OFFHOOK) {
				onPhoneIdle();
			} else {
				onCallStart();
			}
			LogUtil.logInfo(logTag, "Callstate : " + tmgr.getCallState());
		} else {
			// Without a TelephonyManager the loss cannot be tied to a call, so it is ignored.
			onPhoneIdle();
		}
	}

	/**
	 * 电话空闲状态
	 */
	private void onPhoneIdle() {
	}

	public void requestAudioFocus() {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		if (audioManager != null) {
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			hasAudioFocus = true;
		}
	}

	public void abandonAudioFocus() {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		// The hasAudioFocus guard makes an abandon without a prior request a no-op.
		if (audioManager != null && hasAudioFocus) {
			audioManager.abandonAudioFocus(focusListener);
			hasAudioFocus = false;
		}
	}

	/**
	 * 开始电话状态侦听
	 */
	public void startPhoneListening() {
		TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tmgr != null) {
			tmgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			phoneListening = true;
		}
	}

	/**
	 * 结束电话状态侦听
	 */
	public void stopPhoneListening() {
		TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tmgr != null && phoneListening) {
			tmgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneListening = false;
		}
	}

	final void onCallStart() {
		// The test-and-set is locked so that the focus listener and the call-state listener,
		// reporting the same call, pause only once; the pause itself runs outside the lock.
		synchronized (lock) {
			if (inCall) {
				return;
			}
			inCall = true;
		}
		pausePlayback();
	}

	final void onCallEnd() {
		synchronized (lock) {
			if (!inCall) {
				return;
			}
			inCall = false;
		}
		resumePlayback();
	}

	private void pausePlayback() {
		// A negative duration forces false, so nothing resumes later; otherwise an earlier true is
		// kept even if playback has stopped since.
		playingBeforeCall = (ServiceUtil.isPlaying() || playingBeforeCall) && ServiceUtil.getDuration() >= 0;
		headsetInsertedWhenPhoning = isHeadsetPlugged();
		LogUtil.logInfo(logTag, "isHeadsetInsertedWhenPhoning : " + headsetInsertedWhenPhoning);

		// In Mv mode the state is still recorded but nothing is paused, and resumePlayback
		// likewise skips Mv mode.
		if (!ServiceUtil.isMvMode()) {
			ServiceUtil.pausePlayback();
		}
	}

	private boolean isHeadsetPlugged() {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager == null ? false : audioManager.isWiredHeadsetOn();
	}

	private void resumePlayback() {
		LogUtil.logInfo(logTag, "onPhoneOff isInsertedHeadset : " + isHeadsetPlugged());
		LogUtil.logInfo(logTag, "onPhoneOff isHeadsetInsertedWhenPhoning : " + headsetInsertedWhenPhoning);
		// The headset test blocks resuming only when a headset was in at call start and is out
		// now: plugged then unplugged gives false || !true, which is false, so playback stays
		// paused. With no headset at call start this part always passes.
		if ((isHeadsetPlugged() || !headsetInsertedWhenPhoning) && playingBeforeCall && !ServiceUtil.isMvMode()) {
			ServiceUtil.resumePlayback();
		}
		playingBeforeCall = false;
		headsetInsertedWhenPhoning = false;
	}

	public boolean isPlayingBeforeCall() {
		return playingBeforeCall;
	}

	/**
	 * Read and written by HeadsetAlarmReceiver: pausedByHeadsetUnplug covers normal playback and
	 * resumeOnHeadsetPlug covers Mv mode.
	 */
	boolean pausedByHeadsetUnplug = false;
	boolean resumeOnHeadsetPlug = false;

	public void registerHeadsetReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.alarmclock.ALARM_ALERT");
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(headsetReceiver, intentFilter);
	}

	public void unregisterHeadsetReceiver() {
		// Failures, such as unregistering a receiver that was never registered, are swallowed.
		try {
			context.unregisterReceiver(headsetReceiver);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver headsetReceiver = new HeadsetAlarmReceiver(this);

	public static void registerMediaButton(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			PackageManager pm = context.getPackageManager();
			ComponentName mComponentName = new ComponentName(context, MediaButtonIntentReceiver.class.getName());
			// Enables the MediaButtonIntentReceiver component without killing the app, before
			// registering it with AudioManager.
			pm.setComponentEnabledSetting(mComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

			AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			ComponentName mComponent = new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName());

			Class mAudioManagerClass = mAudioManager.getClass();
			try {
				// The AudioManager method is looked up by name through reflection; any failure,
				// including a missing method, is only printed.
				Method method = mAudioManagerClass.getDeclaredMethod("registerMediaButtonEventReceiver", new Class[]{ComponentName.class});
				method.invoke(mAudioManager, mComponent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unregisters the same component through reflection but leaves it enabled.
	 */
	public static void unregisterMediaButton(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			ComponentName mComponent = new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName());

			Class mAudioManagerClass = mAudioManager.getClass();
			try {
				Method method = mAudioManagerClass.getDeclaredMethod("unregisterMediaButtonEventReceiver", new Class[]{ComponentName.class});
				method.invoke(mAudioManager, mComponent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

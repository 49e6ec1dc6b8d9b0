/*
 * Turns the first press of a headset or media key into a command broadcast for the playback
 * service; key releases, repeats and unmapped keys send nothing.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 线控/耳机按键 (MEDIA_BUTTON, 由 PhoneAudioController 注册): 按下时把按键转成播放服务的命令广播
 * (com.zaltatro.android.music.musicservicecommand.*), 由 PlaybackCommandReceiver 执行.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			return;
		}
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// Only the initial ACTION_DOWN passes, so holding or releasing a key never sends a second
		// command.
		if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
			return;
		}
		String command = null;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				command = "togglepause";
				break;
			case KeyEvent.KEYCODE_MEDIA_NEXT:
				command = "next";
				break;
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				command = "previous";
				break;
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
			case KeyEvent.KEYCODE_MEDIA_STOP:
				command = "pause";
				break;
		}
		if (command != null) {
			context.sendBroadcast(new Intent("com.zaltatro.android.music.musicservicecommand." + command));
			// abortBroadcast applies only to ordered broadcasts; aborting stops lower-priority
			// receivers from also acting on a key already handled here.
			if (isOrderedBroadcast()) {
				abortBroadcast();
			}
		}
	}
}

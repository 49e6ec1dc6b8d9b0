/*
 * Handles delayed messages for an AlarmPlaybackService, reading and driving its fields directly.
 * Message 1 reloads or skips, 2 releases the wake lock, 3 skips or reloads depending on
 * stopRequested, and 4 fades the volume in.
 */
package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Message;

/* package */class PlaybackHandler extends Handler {

	final AlarmPlaybackService service;
	float volume_level = 1.0f;

	PlaybackHandler(AlarmPlaybackService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (service.repeatMode == 2 && service.playQueue.getPlayMode() == 1) {
				service.reloadCurrent();
			} else {
				service.skip(false);
			}
			break;

		case 2:
			service.wakeLock.release();
			break;

		case 3:
			if (service.stopRequested) {
				service.skip(true);
			} else {
				service.reloadCurrent();
			}
			break;

		case 4:
			// 音量从0开始每10毫秒渐增
			if (!service.isPlaying()) {
				volume_level = 0.0f;
				service.player.setVolume(volume_level, volume_level);
				service.play();
				service.delayHandler.sendEmptyMessageDelayed(4, 10);
				return;
			}
			// The first tick while not playing resets volume_level to 0 and starts playback. After
			// that it rises by 0.01 every 10 ms, so the fade takes about 100 ticks, roughly one
			// second, before it is clamped at 1.0.
			volume_level += 0.01f;
			if (volume_level < 1.0f) {
				service.delayHandler.sendEmptyMessageDelayed(4, 10);
			} else {
				volume_level = 1.0f;
			}
			service.player.setVolume(volume_level, volume_level);
			break;
		default:
			break;
		}
	}
}

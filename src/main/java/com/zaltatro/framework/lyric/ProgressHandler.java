/*
 * Runs the lyric update loop: each message 1 pushes the player's position to the lyric manager,
 * redraws the views, updates the widget text and reschedules itself 60 ms later.
 */
package com.zaltatro.framework.lyric;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
	
	final TestActivity activity;

	ProgressHandler(TestActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int currentPosition = activity.mediaPlayer.getCurrentPosition();
			
			activity.lyricManager.updateProgress(currentPosition);
			activity.lyricManager.startViews();
			
			activity.widgetText.setText(activity.lyricTimer.getLyricText());

			sendEmptyMessageDelayed(1, 60);
			break;
		default:
			break;
		}
	}
}

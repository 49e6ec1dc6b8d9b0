/*
 * Click handler that prepares and starts the activity's player, loads its lyric file, and sends
 * message 1 to begin the progress loop.
 */
package com.zaltatro.framework.lyric;

import android.view.View;

import java.io.IOException;

class PlayClickListener implements View.OnClickListener{

	final TestActivity activity;

	PlayClickListener(TestActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.mediaPlayer.setDataSource(activity.musicPath);
			activity.mediaPlayer.prepare();
		} catch (IOException e) {
			// An I/O failure resets the player and returns before start.
			e.printStackTrace();
			activity.mediaPlayer.reset();
			return;
		} catch (Exception e) {
		}
		activity.mediaPlayer.start();
		activity.lyricManager.loadLyric(activity.lyricPath);
		activity.handler.sendEmptyMessage(1);
	}
}

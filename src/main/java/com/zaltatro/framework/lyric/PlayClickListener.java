package com.zaltatro.framework.lyric;

import android.view.View;

class PlayClickListener implements View.OnClickListener{

	final TestActivity activity;

	PlayClickListener(TestActivity activity){
		this.activity = activity;
	}
	/**
	 * Starts playback, loads the lyric, then starts the 60 ms progress loop with message 1.
	 */
	@Override
	public void onClick(View v) {
		try {
			activity.mediaPlayer.setDataSource(activity.musicPath);
			activity.mediaPlayer.prepare();
		} catch (Exception e) {
		}
		activity.mediaPlayer.start();
		activity.lyricManager.loadLyric(activity.lyricPath);
		activity.handler.sendEmptyMessage(1);
	}
}

/*
 * Keeps the indistinct result list in step with the playback service's broadcasts. Either
 * buffering-start action shows the buffering toast, while meta change, buffering resume and
 * play-state change hide it. Each handled action also refreshes the adapter so rows redraw for the
 * new playback state; other actions are ignored.
 */
package com.zaltatro.android.audioidentify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackStateReceiver extends BroadcastReceiver {
	final AudioIdentifyIndistinctFragment fragment;

	PlaybackStateReceiver(AudioIdentifyIndistinctFragment activity) {
		this.fragment = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.zaltatro.android.music.metachanged".equals(action)) {
			fragment.hideBufferingToast();
			fragment.adapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.play_buffering".equals(action)
				|| "com.zaltatro.android.music.startbuffer".equals(action)) {
			//开始缓冲
			fragment.showBufferingToast();
			fragment.adapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.buffering_resume_play".equals(action)) {
			// 缓冲完毕
			fragment.hideBufferingToast();
			fragment.adapter.notifyDataSetChanged();
		} else if ("com.zaltatro.android.music.playstatechanged".equals(action)) {
			fragment.hideBufferingToast();
			fragment.adapter.notifyDataSetChanged();
		}
	}
}

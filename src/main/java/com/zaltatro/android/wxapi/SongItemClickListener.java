/*
 * Handles taps in WXAudioListActivity's song list: it shows the share progress dialog, then starts
 * SongShareTask on a new thread for the tapped song.
 */
package com.zaltatro.android.wxapi;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.KGSong;

import java.util.ArrayList;

class SongItemClickListener implements AdapterView.OnItemClickListener {
	final WXAudioListActivity activity;
	private final ArrayList songs;
	SongItemClickListener(WXAudioListActivity activity, ArrayList songs){
		this.activity=activity;
		this.songs=songs;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// songs is the same list given to the adapter, so tap positions line up with it.
		KGSong song = (KGSong) songs.get(position);
		activity.shareManager.show();
		new Thread(new SongShareTask(this, song)).start();
	}
}

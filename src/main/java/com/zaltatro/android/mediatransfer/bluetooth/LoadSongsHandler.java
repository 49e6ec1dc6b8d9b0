/*
 * Runs on the work looper given by the activity; on message 0 it loads all local songs sorted by
 * pinyin into the activity's songs field, then posts 1 to the UI handler, which builds the
 * adapter.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.database.LocalSongStore;

class LoadSongsHandler extends Handler {
	
	final BlueToothTransferFragment fragment;

	public LoadSongsHandler(BlueToothTransferFragment blueToothTransferFragment, Looper workLooper) {
		super(workLooper);
		fragment = blueToothTransferFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.songs = LocalSongStore.getAllSongsByPinyin();
			fragment.handler.sendEmptyMessage(1);
		}
	}
}

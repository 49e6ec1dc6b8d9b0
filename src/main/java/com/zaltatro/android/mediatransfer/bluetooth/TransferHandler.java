/*
 * UI-side handler for the Bluetooth screen. Message 1, sent after the songs load, builds the
 * adapter with the activity as both context and click listener and shows the song count with zero
 * selected; message 2 shows the prompt to select audio.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class TransferHandler extends Handler {
	
	final BlueToothTransferFragment fragment;

	TransferHandler(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adapter = new SongListAdapter(fragment, fragment.songs,
					fragment);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.titleCountText.setText(fragment.getString(
					R.string.edit_mode_title_count, fragment.songs.size(), 0));
			break;
		case 2:
			fragment.showToastRes(R.string.select_audio_to_send);
			break;
		}
		super.handleMessage(msg);
	}
}

/*
 * Removes from the fragment's list adapter the first song whose file path equals the path in the
 * given transfer progress; the loop re-reads getCount() on each pass and stops after one removal.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.wifi.ap.TransferProgress;

class ReceivedSongRemover implements Runnable {
	
	final TransferTaskListener parent;
	private final TransferProgress transferInfo;

	ReceivedSongRemover(TransferTaskListener parent, TransferProgress info) {
		this.parent = parent;
		transferInfo = info;
	}

	@Override
	public void run() {
		for (int i = 0; i < parent.fragment.adapter.getCount(); i++) {
			KGSong song = (KGSong) parent.fragment.adapter.getItems().get(i);
			if (song.getFilePath().equals(transferInfo.getPath())) {
				parent.fragment.adapter.removeItem(i);
				break;
			}
		}
	}

}

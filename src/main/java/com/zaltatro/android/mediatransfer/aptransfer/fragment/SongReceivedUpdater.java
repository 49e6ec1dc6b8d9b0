/*
 * Finds the first listed song whose hash value equals the transfer's display name followed by its
 * file size, and sets that song's file path to the received path. It then refreshes the
 * received-count label with the adapter's item count.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class SongReceivedUpdater implements Runnable {
	
	final TransferTaskListener parent;
	private final TransferProgress transferInfo;

	SongReceivedUpdater(TransferTaskListener parent, TransferProgress info) {
		this.parent = parent;
		transferInfo = info;
	}

	@Override
	public void run() {
		for (KGSong song : (ArrayList<KGSong>) parent.fragment.adapter.getItems()) {
			// The match key is a plain string concatenation, e.g. display name "a.mp3" and size
			// 1024 give "a.mp31024".
			if (song.getHashValue().equals(transferInfo.getDisplayName() + transferInfo.getFileSize())) {
				song.setFilePath(transferInfo.getPath());
				break;
			}
		}
		String content = parent.fragment.activity.getString(R.string.wifi_transfer_receive_num);
		parent.fragment.fileNumView.setText(String.format(content, parent.fragment.adapter.getCount()));
	}
}

/*
 * Puts a newly arriving song at the top of the receiver list; TransferTaskListener runs it on the
 * UI thread when a transfer starts.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.android.common.entity.KGSong;

class AddSongRunnable implements Runnable {
	final TransferTaskListener owner;
	private final KGSong song;

	AddSongRunnable(TransferTaskListener owner, KGSong song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public void run() {
		owner.fragment.adapter.insertItem(0, song);
	}
}

/*
 * Carries one playlist-info reply: the status string, the server message on failure, and a
 * SongInfo that is set only on status "1".
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.common.entity.SongInfo;

class PlaylistInfoUpdateResult {

	public String status;
	public String message;
	public SongInfo info;
	final PlaylistInfoUpdater owner;

	PlaylistInfoUpdateResult(
			PlaylistInfoUpdater owner) {
		this.owner = owner;
	}

}

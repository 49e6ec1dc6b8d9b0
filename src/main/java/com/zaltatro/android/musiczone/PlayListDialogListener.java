package com.zaltatro.android.musiczone;

import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.framework.cloud.sync.PlaylistManager;

/**
 * 歌单对话框回调
 */
class PlayListDialogListener implements DialogCallback {

	final AbstractMusicZonePlayListFragment fragment;
	private final SongInfo playList;

	PlayListDialogListener(AbstractMusicZonePlayListFragment abstractMyCloudMusicFragment, SongInfo si) {
		fragment = abstractMyCloudMusicFragment;
		playList = si;
	}

	@Override
	public void onCancel(Bundle data) {
	}

	@Override
	public void onConfirm(Bundle data) { 
		if (playList != null) {
			// Confirm deletes the playlist whose id is held in bitrateType, and cancel does
			// nothing. A null playlist makes confirm a no-op.
			PlaylistManager.getInstance().deletePlaylist( fragment.getBaseActivity(), playList.getBitrateType());
		}
	}

}

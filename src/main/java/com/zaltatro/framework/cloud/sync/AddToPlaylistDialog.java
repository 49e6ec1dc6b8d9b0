/*
 * Runs the same playlist-picker flow as AddSongsDialog, but for songs selected inside a
 * DelegateFragment. The fragment is kept so the prompt path and the direct-add path can both end
 * its edit mode.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zaltatro.android.app.dialog.playlist.PlaylistPickerAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.AbstractListDialog;
import com.zaltatro.android.common.entity.SongInfo;

import java.util.ArrayList;

/**
 * Playlist picker opened from a fragment. After adding, it leaves the fragment's edit mode.
 */
class AddToPlaylistDialog extends AbstractListDialog {
	final PlaylistManager manager;
	private final PlaylistPickerAdapter playlistAdapter;
	/**
	 * Passed on to the create prompt; the delegate is read from it on each use.
	 */
	private final DelegateFragment fragment;
	private final ArrayList songs;
	private final Activity activity;

	AddToPlaylistDialog(PlaylistManager manager, Activity context, BaseAdapter listadapter,
			PlaylistPickerAdapter playlistadapter, DelegateFragment fragment,
			ArrayList songs, Activity activity) {
		super(context, listadapter);
		this.manager = manager;
		playlistAdapter = playlistadapter;
		this.fragment = fragment;
		this.songs = songs;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The row is read by position from the picker adapter, which is the same instance the list
		// shows.
		SongInfo songinfo = (SongInfo) playlistAdapter.getItem(i);
		super.onItemClick(adapterview, view, i, l);
		// The int -1 row means "create new". That path defers the edit-mode exit to
		// NewPlaylistFragmentClickListener, which runs it only after a name is accepted.
		if (songinfo.getBitrateType() == 0xffffffff) {
			manager.showCreatePlaylistDialogFromFragment(
					fragment, songs, "已成功添加到该歌单");
		} else {
			// Only the posting of AddSongsTask happens here. Success or failure of the add does
			// not affect the edit-mode exit below.
			manager.addSongsToPlaylistWithCallback(activity,
					songs, songinfo, true, true, null);
			// exitEditMode runs right after the add is queued, not after it finishes.
			if (fragment.getEditModeDelegate() != null
					&& fragment.getEditModeDelegate().isEditMode())
				fragment.getEditModeDelegate().exitEditMode();
		}
	}
}

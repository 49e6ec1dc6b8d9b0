/*
 * Shows a playlist picker for an activity. A tapped row either opens the create-playlist name
 * prompt or queues the held songs onto the chosen playlist through PlaylistManager.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zaltatro.android.app.dialog.playlist.PlaylistPickerAdapter;
import com.zaltatro.android.common.dialog.AbstractListDialog;
import com.zaltatro.android.common.entity.SongInfo;

import java.util.ArrayList;

class AddSongsDialog extends AbstractListDialog {
	final PlaylistManager manager;
	private final PlaylistPickerAdapter playlistAdapter;
	private final Activity activity;
	private final ArrayList songs;

	AddSongsDialog(PlaylistManager manager, Activity context, BaseAdapter listadapter,
			PlaylistPickerAdapter playlistadapter, Activity activity,
			ArrayList songs) {
		super(context, listadapter);
		this.manager = manager;
		playlistAdapter = playlistadapter;
		this.activity = activity;
		this.songs = songs;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The row is read from playlistAdapter before the superclass handles the click.
		// PlaylistManager passes the same adapter instance as both the list adapter and the picker
		// adapter, so the position matches.
		SongInfo songinfo = (SongInfo) playlistAdapter.getItem(i);
		super.onItemClick(adapterview, view, i, l);
		// 0xffffffff is the int -1. That row opens a name prompt instead of adding, and the songs
		// are handed on so they are added once a name is confirmed.
		if (songinfo.getBitrateType() == 0xffffffff) {
			manager.showCreatePlaylistDialog(activity, songs, "已成功添加到该歌单");
		} else {
			// The fifth argument is true, so a progress dialog is shown unless the playlist is
			// named navigation_my_fav. No callback is passed.
			manager.addSongsToPlaylistWithCallback(activity, songs,
					songinfo, true, true, null);
		}
	}
}

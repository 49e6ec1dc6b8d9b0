/*
 * Runs the row popup actions of AbstractMusicZonePlayListFragment's playlist list. The tapped
 * child resolves to a SongInfo whose getters carry the playlist here: getBitrateType is passed as
 * the playlist id and getSongName as its name. Positions are stored on the fragment and the click
 * is reported before the action branches, so both happen even when an action then stops with a
 * message.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.adapter.MenuItemActionListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class PlaylistMenuClickListener implements MenuItemActionListener {
	final AbstractMusicZonePlayListFragment fragment;
	
	PlaylistMenuClickListener(AbstractMusicZonePlayListFragment paramAbstractMusicZonePlayListFragment) {
		this.fragment = paramAbstractMusicZonePlayListFragment;
	}

	public void onMenuItemAction(MenuItem menuItem, int groupPosition,
			int childPosition, View paramView) {
		SongInfo songInfo = this.fragment.adapter
				.getChildItem(groupPosition, childPosition);
		// A row with no item stops here, before any position is stored or a click is reported.
		if (songInfo == null)
			return;
		this.fragment.groupPosition = groupPosition;
		this.fragment.childPosition = childPosition;
		ClickEvent.reportPopMenuClick(menuItem.getItemId(),
				this.fragment.getBaseActivity(), 0);
		switch (menuItem.getItemId()) {
		case R.id.pop_rightmenu_rename:
			// While CloudSongListSync.syncing is true, rename and delete only show the updating
			// message.
			if (CloudSongListSync.syncing) {
				this.fragment.showMessageById(R.string.cloud_music_updating);
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("playlistId", songInfo.getBitrateType());
			break;
		case R.id.pop_rightmenu_play:
			// A getWidth of zero or less shows the empty-playlist message and queues nothing.
			if (songInfo.getWidth() <= 0) {
				this.fragment.showMessage(this.fragment
						.getString(R.string.my_cloud_playlist_activity_playlist_empty_message));
				return;
			}
			// Songs come back in desc order, labelled with the cloud playlist label, a slash and
			// the playlist name. A null or empty list inserts nothing. The true flag here is the
			// only difference from play later, which passes false.
			ArrayList<KGSong> songList = PlaylistSongStore.getPlaylistSongs(
					songInfo.getBitrateType(), "desc", false,
					NavigationLabels.cloudPlaylistLabel + "/" + songInfo.getSongName());
			if ((songList != null) && (songList.size() > 0)) {
				KGSong[] arrayOfSongInfo = new KGSong[songList.size()];
				songList.toArray(arrayOfSongInfo);
				ServiceUtil.insertSongs(this.fragment.getBaseActivity()
						.getApplicationContext(), arrayOfSongInfo, true);
			}
			break;
		case R.id.pop_rightmenu_playlater:
			if (songInfo.getWidth() <= 0) {
				this.fragment.showMessage(this.fragment
						.getString(R.string.my_cloud_playlist_activity_playlist_empty_message));
				return;
			}
			// Play later also runs the quick-menu animation from the tapped view before queueing.
			PopupAnimator.showQuickMenu(this.fragment.getBaseActivity(),
					paramView);
			ArrayList<KGSong> songList2 = PlaylistSongStore.getPlaylistSongs(
					songInfo.getBitrateType(), "desc", false,
					NavigationLabels.cloudPlaylistLabel + "/" + songInfo.getSongName());
			if ((songList2 != null) && (songList2.size() > 0)) {
				KGSong[] arrayOfSongInfo2 = new KGSong[songList2.size()];
				songList2.toArray(arrayOfSongInfo2);
				ServiceUtil.insertSongs(this.fragment.getBaseActivity()
						.getApplicationContext(), arrayOfSongInfo2, false);
			}
			break;
		case R.id.pop_rightmenu_delete:
			if (CloudSongListSync.syncing) {
				this.fragment.showMessageById(R.string.cloud_music_updating);
				return;
			}
			// The checks run in order. With getListSize() at 0 the dialog opens at once. Otherwise
			// isHighQuality false or no network connection gives the cannot-delete message, and
			// isNetworkAllowed false gives the offline dialog. Only when all checks pass does the
			// dialog open.
			if (PlayerBridge.getListSize() == 0) {
				this.fragment.showDeleteDialog();
				return;
			}
			if ((!PlayerBridge.isHighQuality())
					|| (!CommonUtils.isNetworkAvailable(this.fragment.getBaseActivity()))) {
				this.fragment.showMessageById(R.string.mycloud_playlist_cant_delete);
				return;
			}
			if (!PlayerBridge.isNetworkAllowed()) {
				CommonUtils.showOfflineModeDialog(this.fragment.getBaseActivity());
				return;
			}
			this.fragment.showDeleteDialog();
			break;
		}
	}
}

/*
 * Handles the pop-up menu of a song row, where position is an adapter index. Every click is
 * reported first and may send the one-time first-play performance reports, which share
 * owner.firstPlayFlag with onListItemClick. The item id then picks one action on the song at that
 * position: queueing, playing, ring setting, adding to a playlist, MV matching, sending, showing
 * info, downloading, deleting or sharing. Deleting works together with SearchBroadcastReceiver
 * through pendingDeletePosition, which the receiver uses once the delete has finished.
 */
package com.zaltatro.android.netmusic.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.app.dialog.RingSettingDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

class SongMenuItemClickListener implements MenuItemClickListener {
	final SearchSongFragmentTab owner;

    SongMenuItemClickListener(SearchSongFragmentTab owner) {
        super();
        this.owner = owner;
    }

	@Override
    public void onMenuItemClick(MenuItem item, int position, View view) {
		if (owner.songAdapter == null)
			return;
		ClickEvent.reportPopMenuClick(item.getItemId(), owner.fragment.getBaseActivity(),
				2);

		// Same rule as onListItemClick: position 1 sends reports 2 and 3, any other position sends
		// only report 3, and only while firstPlayFlag is still set.
		if (position == 1) {
			if (owner.firstPlayFlag) {
				BackgroundServiceManager.reportPerformance(2, true);
				BackgroundServiceManager.reportPerformance(3, true);
				owner.firstPlayFlag = false;
			}
		} else {
			if (owner.firstPlayFlag) {
				BackgroundServiceManager.reportPerformance(3, true);
				owner.firstPlayFlag = false;
			}
		}
		KGSong[] songs;
		switch (item.getItemId()) {
		case R.id.pop_rightmenu_playlater:
			songs = new KGSong[] { (KGSong) owner.songAdapter.getItem(position) };
			// Play-later inserts the single song with false, where the play item passes true. The
			// quick menu animation starts from the clicked view.
			PopupAnimator.showQuickMenu(owner.fragment.getBaseActivity(), view);
			ServiceUtil.insertSong(owner.fragment.getBaseActivity(), songs[0],
					false);
			break;
		case R.id.pop_rightmenu_setring:
			KGSong songRing = (KGSong) owner.songAdapter
					.getItem(position);
			RingSettingDialog dialog = new RingSettingDialog(
					owner.fragment.getBaseActivity(), songRing);
			dialog.show();
			break;
		case R.id.pop_rightmenu_play:
			songs = new KGSong[] { (KGSong) owner.songAdapter.getItem(position) };
			PopupAnimator.showQuickMenu(owner.fragment.getBaseActivity(), view);
			// Play goes through the application context and the array form, insertSongs.
			ServiceUtil.insertSongs(owner.fragment.getBaseActivity()
					.getApplicationContext(), songs, true);
			break;
		case R.id.pop_rightmenu_addto:
			final KGSong song = (KGSong) owner.songAdapter
					.getItem(position);
			CommonUtils.addToPlaylist(owner.fragment.getBaseActivity(),
					song, -1L);
			break;
		case R.id.pop_rightmenu_match_mv:
			KGSong songInfo = (KGSong) owner.songAdapter
					.getItem(position);
			MV mvInfo = new MV(NavigationLabels.mvMatchLabel);
			mvInfo.setFileName(songInfo.getDisplayName());
			mvInfo.setMvHash(songInfo.getMvHashValue());
			mvInfo.setSingerName(songInfo.getArtistName());
			String filesavePath = CommonUtils.findLocalMvPath(
					owner.fragment.getBaseActivity(),
					mvInfo.getMvHash(), mvInfo.getFileName(),
					 mvInfo.getSingerName());
			// TextUtils.isEmpty treats null as empty. An empty path shows the MV; a found path
			// calls downloadMv.
			if (TextUtils.isEmpty(filesavePath)) {
				owner.fragment.showMv(mvInfo);
			} else {
				owner.fragment.downloadMv(mvInfo);
			}
			break;
		case R.id.pop_rightmenu_sendto:
			final KGSong song4 = (KGSong) owner.songAdapter
					.getItem(position);
			// The null check covers positions where the adapter returns no song.
			if (song4 != null) {
				CommonUtils.sendSong(
						owner.fragment.getBaseActivity(),
						song4.getFilePath());
			}
			break;
		
		case R.id.pop_rightmenu_info:
			CommonUtils.showSongInfo(
					(KGSong) owner.songAdapter.getItem(position),
					owner.fragment);
			break;
		case R.id.pop_rightmenu_download:
			final KGSong songDownload = (KGSong) owner.songAdapter
					.getItem(position);
			if (songDownload != null) {
				// Downloads from this menu always target DEFAULT_CACHE_DIR.
				String sourcePath = DirectoryPaths.DEFAULT_CACHE_DIR;
				owner.fragment.downloadSong(songDownload,
						sourcePath);
			}
			break;
		case R.id.pop_rightmenu_delete:
			Intent intent = new Intent();
			intent.putExtra(
					"mTitle",
					owner.fragment.getArguments().getString(
							"title_key"));
			intent.putExtra("playlist", 0);
			// Stored before the delete starts. The receiver reads it when the delete-finished
			// broadcast arrives, then resets it to -1.
			owner.pendingDeletePosition = position;
			// dbSongs is a separate list from the adapter's items, so getItem(position) below
			// still returns the same song after this remove, which matches by equals.
			owner.dbSongs.remove((KGSong) owner.songAdapter
					.getItem(position));
			CommonUtils.deleteSong(owner.fragment.getBaseActivity(),
					(KGSong) owner.songAdapter.getItem(position), 1, intent);
			break;
		
		case R.id.pop_rightmenu_shareto:
			// Sharing needs the network and isNetworkAllowed, with the same messages as onRefreshClick.
			if (!CommonUtils.isNetworkAvailable(owner.fragment.getBaseActivity())) {
				owner.fragment.showMessageById(R.string.no_network);
				break;
			}
			if (!PlayerBridge.isNetworkAllowed()) {
				CommonUtils.showOfflineModeDialog(owner.fragment.getBaseActivity());
				break;
			}
			final KGSong song1 = (KGSong) owner.songAdapter.getItem(position);
			ShareLauncher.shareSongFromPlayPage(owner.fragment.getBaseActivity(), false,
					song1.getDisplayName(), song1.getTrackName(),
					song1.getArtistName(), song1.getHashValue(),
					song1.getDuration(), song1.getSource());
			break;
		default:
			break;
		}
	}
}

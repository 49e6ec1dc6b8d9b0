/*
 * Handles taps and row-menu actions on the fragment's history song list. A plain tap either
 * toggles pause and resume for the current song or pops a quick animation above the row, whose
 * PlayLaterCallback later plays the whole list from that song. Menu choices report the click, then
 * act on the row's song.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltatro.android.app.dialog.RingSettingDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class HistoryListItemCallbacks implements ListEventListener {

	final HistoryListFragment fragment;

	HistoryListItemCallbacks(final HistoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositionSelected(int position) {
		// The row menu does not open while editing.
		if (!fragment.getEditModeDelegate().isEditMode()) {
			fragment.adapter.toggleMenuAt(position);
		}
	}

	@Override
	public void onListItemClicked(ListView listView, View itemView, int position, long id) {
		// List positions count header views, so a tap at position 3 with one header gives index 2,
		// which toSongIndex then maps to the adapter's song index.
		int index = position - fragment.getListDelegate().getListView().getHeaderViewsCount();
		int j = fragment.adapter.toSongIndex(index);
		// Tapping the song that is already selected does nothing; otherwise the selection moves
		// and the list and header redraw before playback is touched.
		if (j != fragment.adapter.getSelectedPosition()) {
			fragment.adapter.setSelectedPosition(j);
			fragment.getListDelegate().notifyAdapter(fragment.adapter);
			fragment.updateHeaderCount();

			// When the tapped song is the one the playback service holds, the tap only toggles
			// between pause and resume.
			if (ServiceUtil.isCurrentSong((KGSong) fragment.adapter.getSongList().get(j))) {
				if (ServiceUtil.isPlaying())
					ServiceUtil.pausePlayback();
				else
					ServiceUtil.resumePlayback();
				fragment.selectedIndex = index;
			} else {
				if (fragment.selectedIndex == index && ServiceUtil.isCurrentSong((KGSong) fragment.adapter.getSongList().get(j))) {
					View view2 = fragment.getListDelegate().getListView().getChildAt(position - fragment.getListDelegate().getListView().getFirstVisiblePosition());
					View v = itemView;
					if (view2 != null)
						v = view2;
					PopupAnimator.showAtTop(fragment.getBaseActivity(), v, new PlayCallback(this));
				} else {
					// getChildAt takes an offset among the visible rows, so position 10 with first
					// visible position 7 gives child 3; if that row is not laid out, the clicked
					// view anchors the popup.
					View view2 = fragment.getListDelegate().getListView().getChildAt(position - fragment.getListDelegate().getListView().getFirstVisiblePosition());
					View v = itemView;
					if (view2 != null)
						v = view2;
					// The popup's delayed action plays all songs starting at song index j.
					PopupAnimator.showAtTop(fragment.getBaseActivity(), v, new PlayLaterCallback(this, j));
					fragment.selectedIndex = index;
				}
			}
		}
	}

	@Override
	public void onMenuItemClicked(MenuItem item, int position, View anchorView) {
		BaseAdapter adapter = fragment.adapter;
		KGSong KGSong = (KGSong) adapter.getItem(position);
		// The click is reported before the switch, so every item id is recorded, even one with no
		// case below.
		ClickEvent.reportPopMenuClick(item.getItemId(), fragment.getBaseActivity(), 0);
		switch (item.getItemId()) {
		case R.id.pop_rightmenu_addto:
			CommonUtils.addToPlaylist(fragment.getBaseActivity(), KGSong, -1L);
			break;

		case R.id.pop_rightmenu_play:
			// Play and play-later both insert the song through the service and differ only in the
			// boolean passed, true here and false below.
			ServiceUtil.insertSong(fragment.getBaseActivity().getApplicationContext(), (KGSong) adapter.getItem(position), true);
			break;
		case R.id.pop_rightmenu_playlater: {
			KGSong[] arrayOfKGSong = { KGSong };
			// The quick menu animation starts on the anchor before the insert.
			PopupAnimator.showQuickMenu(fragment.getBaseActivity(), anchorView);
			ServiceUtil.insertSong(fragment.getBaseActivity().getApplicationContext(), arrayOfKGSong[0], false);
			break;
		}

		case R.id.pop_rightmenu_sendto:
			if (KGSong != null)
				CommonUtils.sendSong(fragment.getBaseActivity(), KGSong.getFilePath());
			break;

		case R.id.pop_rightmenu_delete: {
			Intent intent = new Intent();
			intent.putExtra("mTitle", fragment.getArguments().getString("title_key"));
			intent.putExtra("playlist", fragment.playlistId);
			// Deletion carries the title argument and the playlist id; type 7 is used for playlist
			// 2 and type 10 for every other playlist.
			int mLocalType =  fragment.playlistId == 2 ? 7 : 10;
			CommonUtils.deleteSong(fragment.getBaseActivity(), KGSong, mLocalType, intent);
			break;
		}
		case R.id.pop_rightmenu_info:
			CommonUtils.showSongInfo(KGSong, fragment);
			break;
		case R.id.pop_rightmenu_shareto:
			// Sharing requires a network connection and then PlayerBridge.isNetworkAllowed(). Only when both
			// checks pass is the share launched.
			if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
				fragment.showMessageById(R.string.no_network);
			} else if (!PlayerBridge.isNetworkAllowed()) {
				com.zaltatro.android.common.popup.CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
			} else {
				ShareLauncher.shareSongFromPlayPage(fragment.getBaseActivity(), false, KGSong.getDisplayName(), KGSong.getTrackName(), KGSong.getArtistName(),
						KGSong.getHashValue(), KGSong.getDuration(), KGSong.getSource());
			}
			break;

		case R.id.pop_rightmenu_download: {
			KGSong KGSong1 = (KGSong) adapter.getItem(position);
			if (KGSong1 != null) {
				// Downloads always go to the default cache directory.
				String savePath = DirectoryPaths.DEFAULT_CACHE_DIR;
				fragment.downloadSong(KGSong1, savePath);
			}
			break;
		}
		case R.id.pop_rightmenu_setring:
			(new RingSettingDialog(fragment.getBaseActivity(), KGSong)).show();
			break;
		}
		
	}

	@Override
	public boolean isSelectable(int position) {
		// No position is ever reported as selectable.
		return false;
	}
}

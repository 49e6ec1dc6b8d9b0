/*
 * Handles row selection, row taps and row menu choices for the cloud playlist fragment by reading
 * and writing the fragment's adapter, edit mode, selected index and playlist fields. A tap on the
 * song already loaded in the player toggles pause and resume. A tap on another song shows a popup,
 * and the popup's delayed callback starts playback on a new thread. Menu choices act on the
 * adapter item at the given position, and isSelectable tells the list which rows may be picked.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.dialog.RingSettingDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 列表相关操作的事件处理
 */
class CloudMusicListActionListener implements ListEventListener {

	/**
	 * Owning fragment; each event handler reads its adapter, delegates and playlist fields through
	 * this reference.
	 */
	final MyCloudMusicListFragment activity;

	CloudMusicListActionListener(MyCloudMusicListFragment pa) {
		this.activity = pa;
	}

	@Override
	public void onPositionSelected(int position) {
		// The row menu toggles only outside edit mode.
		if (!activity.getEditModeDelegate().isEditMode())
			activity.adapter.toggleMenuAt(position);
	}

	@Override
	public void onListItemClicked(ListView listView, View view, int position, long id) {

		// Row positions count the list's header views, so subtracting the header count gives the
		// adapter index. Example: with one header, a tap at position 3 maps to item 2. An index
		// equal to the item count is the row after the last item and is ignored.
		int adjust = position - activity.getPullListDelegate().getListView().getHeaderViewsCount();
		if (adjust == activity.adapter.getCount())
			return;

		KGSong song = (KGSong) activity.adapter.getItem(adjust);
		activity.adapter.setSelectedPosition(adjust);
		LogUtil.logInfo("listItemClick");
		// update
		activity.getPullListDelegate().setAdapter(activity.adapter);
		activity.refreshCountText();

		// Tapping the song already loaded in the player only flips pause and resume and records
		// the index, then returns before any popup.
		if (ServiceUtil.isCurrentSong(song)) {
			if (ServiceUtil.isPlaying()) {
				ServiceUtil.pausePlayback();

			} else {
				ServiceUtil.resumePlayback();
			}

			activity.lastSelectedIndex = adjust;

			return;
		}

		if (activity.lastSelectedIndex == adjust && ServiceUtil.isCurrentSong(song)) {
			View anchor = listView.getChildAt(position - listView.getFirstVisiblePosition());
			if (anchor == null)
				anchor = view;
			PopupAnimator.showAtTop(activity.getBaseActivity(), anchor, new StopPlaybackCallback(this));

		} else {
			// For any other song the popup anchors on the visible child for this row, using the
			// tapped view when that child is not laid out. Its callback plays the item at the
			// adjusted index.
			View anchor = listView.getChildAt(position - listView.getFirstVisiblePosition());
			if (anchor == null)
				anchor = view;
			PopupAnimator.showAtTop(activity.getBaseActivity(), anchor, new ThreadedPlayCallback(this, adjust));

			activity.lastSelectedIndex = adjust;
		}
	}

	@Override
	public void onMenuItemClicked(MenuItem item, int position, View parent) {
		KGSong song = (KGSong) activity.adapter.getItem(position);
		// Each menu choice is reported by its item id before it is acted on.
		ClickEvent.reportPopMenuClick(item.getItemId(), activity.getAppContext(),
				0);
		switch (item.getItemId()) {
		case R.id.pop_rightmenu_play:
			ServiceUtil.insertSong(activity.getBaseActivity().getApplicationContext(), song, true);
			break;
		case R.id.pop_rightmenu_playlater:
			PopupAnimator.showQuickMenu(activity.getBaseActivity(), parent);
			ServiceUtil.insertSong(activity.getBaseActivity().getApplicationContext(), song, false);
			break;
		case R.id.pop_rightmenu_addto:
			if (song != null)
				CommonUtils.addToPlaylist(activity.getBaseActivity(), song, -1L);
			break;
		case R.id.pop_rightmenu_sendto:
			// Tips:发给好友
			if (song != null) {
				String friend = song.getFilePath();
				CommonUtils.sendSong(activity.getBaseActivity(), friend);
			}
			break;
		case R.id.pop_rightmenu_delete:
			// Deleting is refused while the cloud sync flag is set. Otherwise a one-song list goes
			// to the delete dialog together with this playlist id.
			if (CloudSongListSync.syncing)
				activity.showMessageById(R.string.cloud_music_updating);
			else {
				KGSong targetSong = (KGSong) activity.adapter.getItem(position);
				ArrayList<KGSong> songs = new ArrayList<KGSong>();
				songs.add(targetSong);
				PlaylistManager.getInstance().showDeleteSongsDialog(activity.getBaseActivity(), songs,
						activity.playlistId, "你确定删除歌曲\"" + targetSong.getDisplayName() + "\"?");
			}
			break;
		case R.id.pop_rightmenu_info:
			boolean sq = false;
			// Song info uses the high-quality form only when the playlist's bitrate type is above
			// zero.
			if (activity.playlistInfo != null && activity.playlistInfo.getBitrateType() > 0)
				sq = true;
			CommonUtils.showSongInfo(song, activity, sq);
			break;
		case R.id.pop_rightmenu_shareto:
			// Sharing needs both a network connection and the player's network permission; when
			// offline mode blocks it, its dialog is shown instead.
			if (!CommonUtils.isNetworkAvailable(activity.getAppContext())) {
				activity.showMessageById(R.string.no_network);
				break;
			}

			if(!PlayerBridge.isNetworkAllowed()){
				CommonUtils.showOfflineModeDialog(activity.getBaseActivity());
				return;
			}
			ShareLauncher.shareSongFromPlayPage(activity.getBaseActivity(), false, song.getDisplayName(), song.getTrackName(), song.getArtistName(), song.getHashValue(), song.getDuration(),
					song.getSource());
			break;
		case R.id.pop_rightmenu_download:
			KGSong targetSong = (KGSong) activity.adapter.getItem(position);
			if (targetSong != null) {
				// Downloads always go to the default cache directory.
				String path = DirectoryPaths.DEFAULT_CACHE_DIR;
				activity.downloadSong(targetSong, path);
			}
			break;
		case R.id.pop_rightmenu_setring:
			targetSong = (KGSong) activity.adapter.getItem(position);
			RingSettingDialog dialog = new RingSettingDialog(activity.getBaseActivity(), targetSong);
			dialog.show();
			break;
		}
	}

	@Override
	public boolean isSelectable(int position) {
		// Uses the same header adjustment as a click. The row past the last item and a null item
		// count as selectable; otherwise a song is selectable only when its type is nonzero and
		// its download status is not 2.
		int adjust = position - activity.getPullListDelegate().getListView().getHeaderViewsCount();
		if (adjust == activity.adapter.getCount())
			return true;
		KGSong song = (KGSong) activity.adapter.getItem(adjust);
		return song == null || (song.getType() != 0 && song.getDownloadStatus() != 2);
	}

}

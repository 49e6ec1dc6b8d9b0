/*
 * Runs the edit-mode footer buttons (download, add to playlist, play later, remove) for an
 * EditModeDelegate. Selected positions and ids come from PlaybackManager, and rows are read
 * through the delegate's list adapter. Every branch that has a selection first records click
 * statistics through BackgroundServiceManager.
 */
package com.zaltatro.android.common.delegate;

import com.zaltatro.android.app.startup.PlaybackManager;
import android.content.Intent;
import android.view.View;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.FooterActionListener;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the footer buttons of multi-select edit mode. Each action reads the selection from
 * PlaybackManager and shows a toast instead when nothing is selected.
 */
class SelectionActionListener implements FooterActionListener {
	final EditModeDelegate delegate;

	SelectionActionListener(EditModeDelegate paramEditModeDelegate) {
		delegate = paramEditModeDelegate;
	}

	@Override
	public void onHidden() {
		// Hiding the footer ends edit mode.
		delegate.exitEditMode();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onActionClicked(View view) {
		Intent i;
		int[] arrayOfInt;
		KGSong[] arrayOfSong;
		boolean bool;
		switch (view.getId()) {
		case R.id.btn_download:
			BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
					StatisticsEvent.CLICK_MULTI_DOWNLOAD.setPageByIndex(delegate.selectedCount)));
			if (!PlaybackManager.isIdListEmpty()) {
				BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
						StatisticsEvent.CLICK_SONGLIST_SELECTMORE_DOWNLOAD
						.setPage(delegate.fragmentHost.getFullSourceTag())));
				// Positions index the list adapter directly; the downloaded songs keep selection
				// order.
				arrayOfInt = PlaybackManager.getPositionArray();
				arrayOfSong = new KGSong[arrayOfInt.length];
				for (int n = 0; n < arrayOfInt.length; ++n) {
					KGSong song = (KGSong) delegate.listAdapter.getItem(arrayOfInt[n]);
					arrayOfSong[n] = song;
				}
				String downloadPath = DirectoryPaths.DEFAULT_CACHE_DIR;
				delegate.fragmentHost.downloadSongs(arrayOfSong, downloadPath);
			} else {
				delegate.showToastResId(R.string.select_audio_to_down);
			}
			break;
		case R.id.btn_add_to:
			if (PlaybackManager.isIdListEmpty()) {
				delegate.showToastResId(R.string.select_audio_first);
			} else {
				BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
						StatisticsEvent.CLICK_SONGLIST_SELECTMORE_ADDTO
						.setPage(delegate.fragmentHost.getFullSourceTag())));
				BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
						StatisticsEvent.CLICK_MULTI_ADD_TO
						.setPageByIndex(delegate.selectedCount)));
				arrayOfInt = PlaybackManager.getPositionArray();
				// The dialog takes an ArrayList, so the songs are gathered into list in selection order.
				ArrayList list = new ArrayList();
				arrayOfSong = new KGSong[arrayOfInt.length];
				for (int n = 0; n < arrayOfInt.length; ++n) {
					KGSong song = (KGSong) delegate.listAdapter.getItem(arrayOfInt[n]);

					list.add(song);
					arrayOfSong[n] = song;
				}
				PlaylistManager.getInstance().showAddToPlaylistDialogFromFragment(delegate.fragmentHost, list,
						delegate.playlistId);
			}
			break;
		case R.id.btn_play_later:
			if (!PlaybackManager.isIdListEmpty()) {
				BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
						StatisticsEvent.CLICK_SONGLIST_SELECTMORE_PLAYLATER
						.setPage(delegate.fragmentHost.getFullSourceTag())));
				BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
						StatisticsEvent.CLICK_MULTI_PLAY_LATER
						.setPageByIndex(delegate.selectedCount)));
				arrayOfInt = PlaybackManager.getPositionArray();
				arrayOfSong = new KGSong[arrayOfInt.length];
				for (int n = 0; n < arrayOfSong.length; ++n) {
					arrayOfSong[n] = ((KGSong) delegate.listAdapter.getItem(arrayOfInt[n]));
				}
				// When insertSongs returns true, a toast reports the count; with 3 selected it is
				// formatted with 3.
				boolean toSlidePage = ServiceUtil.insertSongs(delegate.getHostContext(), arrayOfSong, false);

				if (toSlidePage) {
					delegate.showToast(delegate.getHostContext().getString(R.string.play_at_once_tips, new Object[] {
							Integer.valueOf(arrayOfInt.length) }));
				}
				// The selection is cleared, and message 2 is removed before being sent, so only
				// one is pending on the delegate's handler.
				PlaybackManager.clearItems();
				delegate.handler.removeMessages(2);
				delegate.handler.sendEmptyMessage(2);
			} else {
				delegate.showToastResId(R.string.select_audio_to_play);
			}
			break;
		case R.id.btn_remove:
			if (!PlaybackManager.isIdListEmpty()) {
				BackgroundServiceManager.addStatistic(new ClickEvent(delegate.getHostContext(),
						StatisticsEvent.CLICK_MULTI_DELETE
						.setPageByIndex(delegate.selectedCount)));
				i = new Intent();
				i.putExtra("mTitle", delegate.playlistName);
				i.putExtra("playlist", delegate.playlistId);
				i.putExtra("isedit", true);

				int k = PlaybackManager.getIdArray().length;
				// The selected ids are kept on the delegate as well as sent out with the delete
				// request.
				delegate.pendingIds = PlaybackManager.getIdArray();
				ArrayList list = new ArrayList();
				KGSong[] arrayOfSong2 = new KGSong[k];
				for (int n = 0; n < k; ++n) {
					// Each KGSong sent for deletion carries only its id and a fixed name string.
					arrayOfSong2[n] = new KGSong("未知来源");
					arrayOfSong2[n].setId(PlaybackManager.getIdArray()[n]);
					list.add(arrayOfSong2[n]);
				}
				bool = false;
				// listTypes 0 and 2 use startDeleteSongs with code 1. Other types map to their own
				// codes or dialogs, and types not matched below do nothing.
				if ((delegate.listType == 0) || (delegate.listType == 2)) {
					bool = true;
				}
				if (bool) {
					CommonUtils.startDeleteSongs(delegate.getHostActivity(), arrayOfSong2,
							1, i);
				} else {
					int m;
					if (delegate.listType == 3) {
						// For listType 3, the list found by the my-fav name and type 2 gets the
						// dialog only when its getBitrateType equals playlistId; otherwise code 2
						// is used.
						SongInfo info = PlaylistDao.findByNameAndType(
								delegate.getHostContext().getString(R.string.navigation_my_fav), 2);
						if (info == null
								|| info.getBitrateType() != delegate.playlistId) {
							m = 2;
							CommonUtils.startDeleteSongs(delegate.getHostActivity(),
									arrayOfSong2, m, i);
						} else {
							// The dialog title is formatted with the song count and the found
							// list's name.
							String str2 = delegate
									.getHostContext()
									.getString(
											R.string.dialog_delete_edit_title,
											new Object[] { Integer.valueOf(list.size()), info.getSongName() });

							PlaylistManager.getInstance().showDeleteSongsDialog(delegate.getHostActivity(), list,
									delegate.playlistId, str2);
						}
					} else {
						if (delegate.listType == 1) {
							PlaylistManager.getInstance().showDeleteSongsDialog(delegate.getHostActivity(), list,
									delegate.playlistId, "");
						} else if (delegate.listType == 5) {
							m = 7;

							CommonUtils.startDeleteSongs(delegate.getHostActivity(),
									arrayOfSong2, m, i);
						} else if (delegate.listType == 7) {
							m = 10;
							CommonUtils.startDeleteSongs(delegate.getHostActivity(), arrayOfSong2, m, i);

						} else if (delegate.listType == 6) {
							m = 9;
							CommonUtils.startDeleteSongs(delegate.getHostActivity(), arrayOfSong2, m, i);
						}
					}
				}
			} else {
				delegate.showToastResId(R.string.select_audio_to_remove);
			}
			break;
		}
	}

}

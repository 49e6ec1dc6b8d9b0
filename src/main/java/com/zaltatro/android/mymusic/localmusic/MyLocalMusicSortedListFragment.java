/*
 * Lists the songs of one classification taken from the arguments: artist (1), file format (2) or
 * folder (3), each with its own sort setting. onViewCreated shows loading and posts loadHandler
 * message 1 after 500 ms. showEmpty2 then reads the arguments, queries LocalSongStore with that
 * type's sort order and passes the songs to sendListUpdate. The menu switches between add-time (0)
 * and song-name (1) order, saves it for the type and posts refresh message 7 or 8. handleMessage
 * re-queries for either message and passes the result to sendSongs.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 特殊歌曲分类列表(按歌手/文件格式/文件夹)
 * 
 *
 */
public class MyLocalMusicSortedListFragment extends BaseLocalMusicListFragment {

	/**
	 * Stays −1 until initFromBundle finds classification_key. With −1 the menu falls back to sort
	 * 1 and queries return null.
	 */
	private int classificationType = -1;
	private String classificationValue;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Set before super.onViewCreated runs.
		activityIndex = 35;
		super.onViewCreated(view, savedInstanceState);
		showLoading();
		loadHandler.sendEmptyMessageDelayed(1, 500L);
	}

	/**
	 * Nothing extra is set up for this list.
	 */
	@Override
	protected void showList() {
	}

	@Override
	protected void showEmpty2() {
		// Loading from the arguments happens here rather than in onActivityCreated.
		initFromBundle(getArguments());
	}

	@Override
	protected void showEmpty() {
		// An empty list gets no sort menu.
		getTitleDelegate().setMenuEnabled(false);
		super.showEmpty();
	}

	@Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
         switch (item.getItemId()) {
            case R.id.pop_menu_sorted_by_classification_add_time:
            	saveClassificationSort(getBaseActivity(), classificationType, 
            			0);
                // Removing any pending message first keeps at most one refresh of each kind
                // queued.
                refreshHandler.removeMessages(7);
                refreshHandler.sendEmptyMessage(7);
                break;
            case R.id.pop_menu_sorted_by_classification_song_name:
            	saveClassificationSort(getBaseActivity(), classificationType, 
            			1);
                refreshHandler.removeMessages(8);
                refreshHandler.sendEmptyMessage(8);
                break;
            default:
                break;
        }
    }
	
	@Override
	public void onCreateMenu(Menu menu) {
		super.onCreateMenu(menu);

		int sort;
		// Each classification reads its own sort setting. An unknown type shows song name as
		// checked.
		switch (classificationType) {
		case 1:
			sort = AppStateSettings.getInstance().getArtistSortType();
			break;
		case 2:
			sort = AppStateSettings.getInstance()
					.getFileformatSortType();
			break;
		case 3:
			sort = AppStateSettings.getInstance().getFolderSortType();
			break;

		default:
			sort = 1;
			break;
		}

		switch (sort) {
		case 0:
			menu.add(Menu.NONE,
					R.id.pop_menu_sorted_by_classification_add_time, 0,
					R.string.sorted_by_add_time).setIcon(
					R.drawable.ic_title_menu_on_checked);
			menu.add(Menu.NONE,
					R.id.pop_menu_sorted_by_classification_song_name, 0,
					R.string.sorted_by_song_name);
			break;
		case 1:
			menu.add(Menu.NONE,
					R.id.pop_menu_sorted_by_classification_add_time, 0,
					R.string.sorted_by_add_time);
			menu.add(Menu.NONE,
					R.id.pop_menu_sorted_by_classification_song_name, 0,
					R.string.sorted_by_song_name).setIcon(
					R.drawable.ic_title_menu_on_checked);
			break;
		// A stored value of 2 shows both entries with neither checked.
		case 2:
			menu.add(Menu.NONE,
					R.id.pop_menu_sorted_by_classification_add_time, 0,
					R.string.sorted_by_add_time);
			menu.add(Menu.NONE,
					R.id.pop_menu_sorted_by_classification_song_name, 0,
					R.string.sorted_by_song_name);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initFromBundle(Bundle extras) {

		// Without classification_key nothing is queried and the list is left as it is.
		classificationType = extras.getInt("classification_key", -1);
		if (classificationType != -1) {
			classificationValue = extras.getString("classification_value");
			ArrayList<KGSong> playlist = new ArrayList<KGSong>(0);
			playlist = queryClassifiedSongs(classificationType,
					classificationValue);

			// The same list serves as both the history list and the displayed list.
			ResultCollections cols = new ResultCollections();
			cols.setHistoryList(playlist);
			cols.setList(playlist);
			sendListUpdate(cols, false);
		}
	}

	/**
	 * Returns null for a type other than 1, 2 or 3.
	 */
	private ArrayList queryClassifiedSongs(int type, String classificationValue) {
		ArrayList playlist = null;
		switch (type) {
		case 1:
			playlist = LocalSongStore.findSongsByArtist(
					classificationValue, AppStateSettings.getInstance()
							.getArtistSortType());
			break;
		case 2:
			playlist = LocalSongStore.findSongsByQuality(
					classificationValue, AppStateSettings.getInstance()
							.getFileformatSortType());
			break;
		case 3:
			playlist = LocalSongStore.findSongsByFolder(
					classificationValue, AppStateSettings.getInstance()
							.getFolderSortType());
			break;
		default:
			break;
		}
		return playlist;
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Messages 7 and 8 do the same work, because the new order was already saved before
		// posting and the query reads it back.
		case 7:
			ArrayList playlist = queryClassifiedSongs(classificationType,
					classificationValue);
			sendSongs(playlist);
			break;
		case 8:
			playlist = queryClassifiedSongs(classificationType,
					classificationValue);
			sendSongs(playlist);
			break;
		default:
			break;
		}
	}

	/**
	 * mode uses the same codes as classificationType. Unknown modes save nothing.
	 */
	protected void saveClassificationSort(Context context, int mode, int sortType) {
		switch (mode) {
		case 1:
			AppStateSettings.getInstance().setArtistSortType(sortType);
			break;
		case 2:
			AppStateSettings.getInstance().setFileformatSortType(sortType);
			break;
		case 3:
			AppStateSettings.getInstance().setFolderSortType(sortType);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setupCallbacks() {
		// This list selects index 2.
		getEditModeDelegate().setSelectedIndex(2);
	}
}

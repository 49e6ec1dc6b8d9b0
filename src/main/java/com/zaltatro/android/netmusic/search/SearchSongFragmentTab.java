/*
 * Drives the song tab of the search page. For each new search it loads local matches from
 * LocalSongStore, runs the network search one page at a time, and places up to three local songs
 * (with a header and a "more" entry) in front of the first page. bindRadioButton picks between the
 * local-only display and the network search. bindListView calls the loader, drops results that
 * belong to an outdated sequence, and routes to the success or failure path. Those paths post
 * Runnable tasks through runOnUi. pageNumber, searchResult, dbSongs, localSongs and the adapter
 * are shared with those tasks and with the listener classes of this package.
 */
package com.zaltatro.android.netmusic.search;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.netmusic.search.adapter.SearchResultAdapter;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.netmusic.model.MvSearchResult;
import com.zaltatro.framework.netmusic.search.SongSearchLoader;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.tasks.ActiveTask;
import com.zaltatro.framework.statistics.tasks.DeepActiveTask;
import com.zaltatro.framework.statistics.tasks.LifecycleTask;
import com.zaltatro.framework.statistics.tasks.SearchSongTask;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SearchSongFragmentTab extends BaseSearchTab {

	/**
	 * Cost time of the last network search, reported in play-result statistics and used as the
	 * content id.
	 */
	private long lastPlayTime;
	com.zaltatro.android.netmusic.search.adapter.SearchResultAdapter songAdapter;
	MvSearchResult searchResult;
	/**
	 * Set by the delete menu item, then used and reset to -1 by the receiver when the
	 * delete-finished broadcast arrives.
	 */
	int pendingDeletePosition = -1;//待删除position
	/**
	 * Local song-store matches for the current keyword, reloaded only when a search starts at page
	 * zero.
	 */
	ArrayList dbSongs = new ArrayList();
	/**
	 * Local matches beyond the first three, handed to the adapter when the "more" entry is
	 * clicked.
	 */
	private ArrayList moreSongs = new ArrayList();
	/**
	 * Makes the first-play performance reports happen once; the click path and the menu path both
	 * clear it.
	 */
	boolean firstPlayFlag = true;

	private MenuItemClickListener menuItemClickListener = new SongMenuItemClickListener(
			this);
	
	public SearchSongFragmentTab(SearchMainFragment fragment) {
		super(fragment);
	}

	@Override
	protected int getTabType() {
		return 0;
	}

	@Override
	protected void initViews() {
		super.initViews();
		listView.setOnItemLongClickListener(itemLongClickListener);
		// listView is used here, so the adapter is built after super.initViews has run.
		songAdapter = new com.zaltatro.android.netmusic.search.adapter.SearchResultAdapter(
				fragment, null, RightMenuBuilder
						.buildSetRingMenu(fragment), RightMenuBuilder
						.buildDownloadMenu(fragment), listView, null, null, null,
				menuItemClickListener);
	}

	@Override
	protected int getParentViewId() {
		return R.id.song_parent_view;
	}

	@Override
	protected int getLoadingBarId() {
		return R.id.song_inner_loading_bar;
	}

	@Override
	protected int getRefreshBarId() {
		return R.id.song_refresh_bar;
	}

	@Override
	protected int getNoResultViewId() {
		return R.id.song_no_search_result_view;
	}

	@Override
	protected int getSubTabLayoutId() {
		return R.id.search_result_sub_tab_song_linearlayout;
	}

	@Override
	protected int getSubTabId() {
		return R.id.search_result_sub_tab_song;
	}

	@Override
	protected int getListId() {
		return R.id.song_list;
	}

	@Override
	protected void doSearch() {
		super.doSearch();
	}

	/**
	 * Returns the song adapter itself; the result tasks call notifyDataSetChanged on it after
	 * changing footers.
	 */
	protected SearchResultAdapter createNetErrorFooter() {
		return songAdapter;
	}

	/**
	 * Null or empty input returns CommonConstants.EMPTY_SONGS instead of a new array. Otherwise
	 * every element must be a KGSong, or toArray throws ArrayStoreException.
	 */
	public KGSong[] toSongArray(ArrayList songs) {
		if ((songs != null) && (songs.size() > 0)) {
			return (KGSong[]) songs.toArray(new KGSong[songs
					.size()]);
		}
		return CommonConstants.EMPTY_SONGS;
	}
	
	@Override
	protected void onListItemClick(ListView l, View view, final int position,
			long id) {
		super.onListItemClick(l, view, position, id);
		if (songAdapter == null)
			return;
		// 统计[点击搜索结果项]
		BackgroundServiceManager
				.addStatistic(new ClickEvent(
						fragment.getBaseActivity(),
						StatisticsEvent.CLICK_SEARCH_ITEM
								.setPage(fragment.getFullSourceTag()
										+ "/歌曲")));
		// Subtracts the header rows to get an adapter index. Clicks on headers or footers fall
		// outside 0..count-1 and return early.
		int actualPosition = position
				- listView.getHeaderViewsCount();
		if ((actualPosition < 0) || (actualPosition >= songAdapter.getCount())) {
			return;
		}
		KGSong item = (KGSong) songAdapter.getItem(actualPosition);
		// Rows with lyric status 1 to 3 do nothing. The local-songs header built by
		// mergeLocalSongs has status 2, so clicks on it stop here.
		if (item == null
				|| item.getLyricStatus() == 1
				|| item.getLyricStatus() == 2
				|| item.getLyricStatus() == 3) {
			return;
		}

		// Type-2 rows neither expand nor play; they only reach the keyboard hiding at the end.
		if (item.getType() != 2) {
			// the "more" entry expands the remaining local songs
			if (Long.MIN_VALUE == item.getId()) {
				songAdapter.replaceSongs(moreSongs);
				songAdapter.notifyDataSetChanged();
			} else {
				// Index 1 is the first local song under the header, or the second network row when
				// there is no header. A first click there sends report 2 before report 3.
				if (actualPosition == 1) {
					if (firstPlayFlag) {
						BackgroundServiceManager.reportPerformance(2, true);
						BackgroundServiceManager.reportPerformance(3, true);
						firstPlayFlag = false;
					}
				} else {
					if (firstPlayFlag) {
						BackgroundServiceManager.reportPerformance(3, true);
						firstPlayFlag = false;
					}
				}
				com.zaltatro.android.app.startup.PlayerBridge
						.setAutoNext(true);

				final KGSong song = (KGSong) songAdapter
						.getItem(actualPosition);

				// Clicking the song already loaded in the player toggles pause and resume instead
				// of starting it again.
				if (ServiceUtil.isCurrentSong(song)) {
					if (ServiceUtil.isPlaying()) {
						ServiceUtil.pausePlayback();
					} else {
						ServiceUtil.resumePlayback();
					}
					return;
				}

				// getChildAt counts from the first visible row, so the list position is shifted by
				// getFirstVisiblePosition. If that child is missing, the clicked view becomes the
				// popup anchor.
				View pickerLayout = null;
				if ((pickerLayout = l.getChildAt(position
						- l.getFirstVisiblePosition())) == null) {
					pickerLayout = view;
				}

				// Playback is started by SongPlayCallback when the popup calls its delayed action,
				// not by this method.
				PopupAnimator.showAtTop(fragment
						.getBaseActivity(), pickerLayout,
						new SongPlayCallback(this, song));
			}
		}
		// The early returns skip this line; the "more" entry and a newly started song both reach
		// it.
		fragment.hideKeyboard(fragment.searchEdit);
	}
	
	/**
	 * Only hides progress and posts SearchSuccessTask, which reads the tab's searchResult when it
	 * runs rather than taking the result as an argument.
	 */
	private void onSearchSuccess() {
		LogUtil.logInfo("search", "网络搜索歌曲成功");
		fragment.hideProgress();
		fragment.runOnUi(new SearchSuccessTask(this));
	}

	private void onSearchFailed() {
		LogUtil.logInfo("search", "网络搜索失败");
		fragment.hideProgress();

		// pageNumber was already advanced for this request, so it is stepped back. Example: a
		// failure on page 1 returns it to 0, and if there are local matches they become the
		// fallback list.
		pageNumber--;
		if ((pageNumber == 0) && dbSongs.size() > 0) {
			// searchResult is the failed result that bindListView just stored, so the local songs
			// are merged into its album list.
			MvSearchResult result = searchResult;
			if (result != null) {
				ArrayList albums = result.getAlbums();
				mergeLocalSongs(albums, dbSongs);

				fragment.runOnUi(new SearchFailureTask(this, result));
			}
		} else {
			// Failures on later pages, or with no local matches, only restore the refresh bar.
			fragment.runOnUi(new SearchEndTask(this));
		}
	}

	/**
	 * Puts up to three local songs under a header in front of the results;
	 * any further local songs are kept back behind a "more" entry.
	 */
	private void mergeLocalSongs(ArrayList albums, ArrayList dbSongs) {
		// moreSongs is cleared first so repeated merges do not pile up. Example with five local
		// songs s0..s4: the albums list starts [header, s0, s1, s2, more, network results…] and
		// moreSongs becomes [s3, s4]. The loop runs from the end so that each insert at index 0
		// keeps the original order.
		moreSongs.clear();
		if (dbSongs.size() > 3) {
			for (int i = dbSongs.size() - 1; i > -1; i--) {
				if (i <= 2) {
					albums.add(0, dbSongs.get(i));
				} else {
					moreSongs.add(0, dbSongs.get(i));
				}
			}
			// The header gets lyric status 2, so both clicks and long presses ignore it.
			KGSong song = new KGSong(fragment.getSongSourceDelegate().getSongSource());
			song.setLyricStatus(2);
			song.setDisplayName("本地歌曲");
			albums.add(0, song);

			song = new KGSong(fragment.getSongSourceDelegate().getSongSource());
			song.setType(0);
			song.setDisplayName("更多");
			// onListItemClick recognizes the "more" entry by this id; type 0 lets it pass the
			// type-2 check there.
			song.setId(Long.MIN_VALUE);
			albums.add(4, song);
		} else {
			// With one to three local songs, all of them go in front under the header and there is
			// no "more" entry. Two songs, for example, give [header, s0, s1, network results…].
			if ((dbSongs.size() <= 3) && (dbSongs.size() > 0)) {
				KGSong song = new KGSong(fragment
						.getSongSourceDelegate().getSongSource());
				song.setLyricStatus(2);
				song.setDisplayName("本地歌曲");
				albums.addAll(0, dbSongs);
				albums.add(0, song);
			}
		}
	}

	/**
	 * A shared empty result, assigned when a new search begins so that the tasks and isLastPage do
	 * not see the previous keyword's result.
	 */
	private MvSearchResult emptySearchResult = new MvSearchResult();

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);

	private BroadcastReceiver searchReceiver = new SearchBroadcastReceiver(this);

	/**
	 * Opens the item's menu unless the position is past the list or the song
	 * cannot be used.
	 */
	void bindSubTab(int clickPosition) {
		// A position equal to the count is the row just past the songs, where the footer sits.
		if (clickPosition == songAdapter.getCount())
			return;
		KGSong song = (KGSong) songAdapter.getItem(clickPosition);
		// Uses the same filter as onListItemClick: missing songs, type-2 rows and lyric status 1
		// to 3 get no menu.
		if (song != null
				&& song.getType() != 2
				&& song.getLyricStatus() != 1
				&& song.getLyricStatus() != 2
				&& song.getLyricStatus() != 3) {
			songAdapter.showRightMenu(clickPosition);
		}
	}
	
	@Override
	public void onPageShown() {
		// The receiver is registered only while the page is shown and is removed in onPageHidden,
		// so broadcast-driven list updates stop while the tab is hidden.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.metachanged");
		filter.addAction("com.zaltatro.android.delete_audio_over");
		filter.addAction("com.zaltatro.android.music.changeto_stopstate");
		filter.addAction("com.zaltatro.android.song.change.name.success");
		filter.addAction("com.zaltatro.android.action.local_audio_change");

		fragment.registerReceiverWithFilter(searchReceiver, filter);
	}

	@Override
	public void onPageHidden() {
		fragment.unregisterReceiverSafely(searchReceiver);
	}

	@Override
	protected void onSearchStart(final int sequence) {
		super.onSearchStart(sequence);
		bindRadioButton(sequence);
	}
	
	ArrayList localSongs = new ArrayList(0);
	
	private void bindRadioButton(int sequence) {
		// Page zero means a fresh search: all local state is reset and local matches are reloaded.
		// Later pages reuse them.
		if (pageNumber == 0) {
			localSongs.clear();
			dbSongs.clear();
			moreSongs.clear();
			searchResult = emptySearchResult;
			dbSongs.addAll(LocalSongStore.searchSongs(fragment.currentKeyword, 0L,
					"", fragment.getSongSourceDelegate().getSongSource()));
		}
		// After this increment, pageNumber is the page being requested, starting at 1.
		pageNumber++;
		// For the first page, local matches alone are shown when there is no network or
		// isNetworkAllowed is false.
		if ((pageNumber == 1) && (!CommonUtils
				.isNetworkAvailable(fragment.getBaseActivity())
				|| !com.zaltatro.android.app.startup.PlayerBridge
						.isNetworkAllowed())) {
			// The local-only path is only taken for page 1; later pages always go to the network
			// search.
			removeListFooter();
		} else {
			bindListView(sequence);
		}
		// Runs after whichever search path has returned.
		setSearching(false);
	}

	private void removeListFooter() {
		// Marked successful and incomplete, so isLastPage returns true for a local-only result.
		searchResult = new MvSearchResult();
		searchResult.setSuccess(true);
		searchResult.setIncomplete(true);
		ArrayList albums = searchResult.getAlbums();
		ArrayList des_songs = dbSongs;
		if ((des_songs != null) && (des_songs.size() > 0)) {
			mergeLocalSongs(albums, des_songs);
		}
		if (!fragment.cleared) {
			onLocalSongsLoaded();
		}
	}

	private void onLocalSongsLoaded() {
		fragment.hideProgress();
		fragment.runOnUi(new SearchResultUpdateTask(this));
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		// The checks run in order: no network, network not allowed, offline mode. A next page is
		// requested only when a search has already started (pageNumber above 0).
		if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {
			fragment.showMessageById(R.string.no_network);
		} else if (!com.zaltatro.android.app.startup.PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
		} else if (CommonUtils.isOfflineMode(fragment.getBaseActivity())) {
			removeFooters();
			fragment.showMessageById(R.string.offline_tips);
		} else if (pageNumber > 0) {
			showLoadingFooter();
			// tabIndex 0 makes bindListView skip its statistics report for load-more pages.
			fragment.tabIndex = 0;
			setSearching(true);
			doSearch();
		}
	}
	
	@Override
	protected boolean isLastPage() {
		// Incomplete works as the end marker. It is set when the total shows no further page, when
		// a later page comes back empty, and for local-only results. A null result is not treated
		// as the last page.
		return (searchResult != null) ? searchResult.isIncomplete() : false;
	}

	final void reportPlayResult(int state) {
		PlayRecordInfo songInfo = new PlayRecordInfo();
		// lastPlayTime is narrowed to int. State 0 is sent after a failed search and 1 after a
		// non-empty page is shown.
		songInfo.setCostTime((int) lastPlayTime);
		songInfo.setState(state);
		songInfo.setType(17);
		StatisticsHelper.start(new StatisticsUploadTask(fragment
				.getBaseActivity(), songInfo));
	}
	
	@Override
	protected boolean needsNetwork() {
		return false;
	}

	/**
	 * Runs the network search for the current page and reports it.
	 */
	private void bindListView(final int sequence) {
		ContentType contentType = new ContentType();
		// tabIndex is captured before the search runs, because it decides at the end whether
		// statistics are reported.
		contentType.setCount(fragment.tabIndex);

		SongSearchLoader loader = new SongSearchLoader();
		// The loader returns the result directly, so this method waits for the network search to
		// finish.
		MvSearchResult result = loader.searchSong(fragment.currentKeyword,
				pageNumber, fragment.getSourceTag());

		// A newer search changes executedSequence while this one runs. On a mismatch the result is
		// dropped without touching searchResult, the UI or the statistics.
		synchronized (executedSequence) {
			if (sequence != executedSequence)
				return;
		}
		searchResult = result;

		if (result.isSuccess()) {
			// If hasMoreResults says the total allows no further page, the result is marked as the
			// last page.
			if (!hasMoreResults(searchResult.getTotal())) {
				searchResult.setIncomplete(true);
			}
			contentType.setVisible(true);
			contentType.setItems(result.getSongs());
			ArrayList albums = result.getAlbums();
			// Type-1 network songs build up in localSongs across pages, and SongPlayCallback plays
			// type-1 items from this list. The cast assumes every album entry is a KGSong.
			for (KGSong song : (ArrayList<KGSong>) albums) {
				if (song.getType() == 1)
					localSongs.add(song);
			}

			// Local songs are merged only into the first page, and only after localSongs has been
			// filled, so the merged local entries are not counted in localSongs.
			if ((pageNumber == 1) && (dbSongs != null && dbSongs.size() > 0)) {
				mergeLocalSongs(albums, dbSongs);
			}
			if (!fragment.cleared) {
				onSearchSuccess();
			}

		} else {
			if (!fragment.cleared) {
				onSearchFailed();
			}
			// A failed search reports play result 0 even when the fragment is cleared.
			reportPlayResult(0);
			contentType.setVisible(false);
		}

		final AbsBaseActivity activity = fragment.getBaseActivity();
		// The search counter and the statistics tasks run after both success and failure, but not
		// for a dropped result.
		AppStateSettings.getInstance().incrementSearchNum();
		StatisticsHelper.start(new SearchSongTask(activity));
		StatisticsHelper.start(new ActiveTask(activity));
		StatisticsHelper.start(new LifecycleTask(activity, 2));
		StatisticsHelper.start(new DeepActiveTask(activity));

		lastPlayTime = result.getCostTime();
		contentType.setName(fragment.currentKeyword);
		// Shareable is true when the album list has any entry, merged local entries included.
		contentType.setShareable(result.getAlbums().size() > 0);
		contentType.setId(lastPlayTime);
		contentType.setDescription(ContentType.songType);
		// Reports only when tabIndex was nonzero as this search began; loadMore sets it to
		// 0.
		if (contentType.getCount() != 0) {
			contentType.setId(lastPlayTime);
			reportStatistics(contentType);
		}
	}
}

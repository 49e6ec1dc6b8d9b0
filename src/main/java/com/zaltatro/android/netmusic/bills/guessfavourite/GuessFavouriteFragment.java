/*
 * Shows a list of recommended songs fetched for names taken from the user's favourite playlist.
 * onActivityCreated builds a cache key and reads the favourites through GuessFavouriteSongs. It
 * then either shows the not-enough-source layout or calls the inherited refreshIfChanged.
 * createAdapter is the load step: it returns any songs queued in pendingSongs, otherwise up to 20
 * songs fetched for a random sample of favourite names. The inherited hooks onCreateLoader,
 * onSongsChanged and onDataEmpty each pick which header bar or layout is visible.
 */
package com.zaltatro.android.netmusic.bills.guessfavourite;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.netmusic.bills.AbsNetSongListFragment;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 猜你喜欢
 */
public class GuessFavouriteFragment extends AbsNetSongListFragment {
	private static String favouriteQueueAction = "com.zaltatro.android.action.get_favourite_queue";
	private TextView changeSongsView = null;
	/**
	 * Static, so songs put here are shared by every instance; createAdapter uses them once and
	 * then empties the list.
	 */
	public static ArrayList pendingSongs = null;

	/**
	 * Holds this fragment; it serves both the refresh button and the change-songs text in the
	 * header view.
	 */
	private View.OnClickListener clickListener = new GuessFavouriteClickListener(GuessFavouriteFragment.this);

	/**
	 * Built in createHeaderBar as "<key_identifier>/<title>"; it is null until then.
	 */
	private String cacheKey = null;
	private LinearLayout loadingBar = null;
	private LinearLayout bigLoadingBar = null;
	private LinearLayout refreshBar = null;
	private LinearLayout noSongLayout = null;
	private LinearLayout noEnoughSourceLayout = null;
	private Button refreshButton = null;
	private GuessFavouriteSongs favouriteSongs = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.guess_favourite_fragment,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		loadingBar = (LinearLayout) view.findViewById(R.id.loading_bar);
		bigLoadingBar = (LinearLayout) view.findViewById(R.id.big_loading_bar);
		refreshBar = (LinearLayout) view.findViewById(R.id.refresh_bar);
		refreshButton = (Button) refreshBar
				.findViewById(R.id.btn_refresh);
		noSongLayout = (LinearLayout) view.findViewById(R.id.nosong_layout);
		noEnoughSourceLayout = (LinearLayout) view.findViewById(R.id.no_enough_source_song_layout);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化页头
		createHeaderBar();
		initReceiver();

		// 注册事件监听
		refreshButton.setOnClickListener(clickListener);
		// Must come after createHeaderBar, which fills cacheKey; built any earlier, the helper
		// would get a null list key.
		favouriteSongs = new GuessFavouriteSongs(getBaseActivity(), cacheKey);

		hideEditBars();
		// The big loading bar stays up until a header-state method calls applySkinColors, which
		// hides it.
		showBigLoadingBar();

		// Four or fewer favourites give too few names for a query, so the not-enough-source layout
		// is shown and no load starts.
		if (!initCallbacks()){
			applySkinColors();
			getAdapter2();
		} else {
			refreshIfChanged();
		}
	}

	private void initReceiver() {
		initPageDelegate();

		setupDelegates();
		getTitleDelegate().setTitle((CharSequence) listId);
	}

	private boolean initCallbacks(){
		ArrayList hisList = favouriteSongs.getFavouriteSongs();
		// Null counts as too few. For example, 4 songs return false and 5 return true, the same
		// threshold that buildSongNames uses.
		if (null == hisList || hisList.size() <= 4) {
			return false;
		}
		return true;
	}

	private void createHeaderBar() {
		listId = getBaseActivity().getString(R.string.guess_user_favourite);
		// For example, key_identifier "a" and title "b" give "a/b". listId is also the page title
		// set in initReceiver, so this has to run first.
		cacheKey = new StringBuilder()
				.append(getArguments().getString("key_identifier")).append("/")
				.append(listId).toString();
	}

	private View showEditModeHeader() {
		LayoutInflater inflater = (LayoutInflater) getBaseActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View head_view = inflater.inflate(R.layout.guess_favourite_list_head_view,
				null);

		changeSongsView = (TextView) (head_view
				.findViewById(R.id.head_change_songs));
		changeSongsView.setOnClickListener(clickListener);
		return head_view;
	}

	@Override
	protected BillSongsResult createAdapter(int refreshType) {
		BillSongsResult result = new BillSongsResult();
		if(pendingSongs != null && pendingSongs.size()>0){
			// Collections.copy needs a destination at least as long as the source, so the list is
			// first filled with that many nulls. The copy is kept while pendingSongs is emptied,
			// so queued songs are used only once.
			ArrayList<KGSong> tempSongs = new ArrayList<KGSong>(Arrays.asList(new KGSong[pendingSongs.size()]));
			Collections.copy(tempSongs, pendingSongs);
			pendingSongs.clear();
			result.setSongs(tempSongs);
			result.setRecordCount(tempSongs.size());
		}else{
			ArrayList<KGSong> historyList = new ArrayList<KGSong>(0);
			// Empty when there are four or fewer favourites; an empty song list is then returned
			// without calling fetchSongs.
			String keyWord = favouriteSongs.buildSongNames();
			if (!TextUtils.isEmpty(keyWord)) {
				// A null from fetchSongs, which comes from a failed request or a page reporting no
				// more items, makes the whole result null.
				ArrayList<KGSong> histList = favouriteSongs.fetchSongs(keyWord, 20);
				if(histList != null && histList.size() >= 0){
					result.setSongs(histList);
					result.setRecordCount(histList.size());
				}else{
					return null;
				}
			} else {
				result.setSongs(historyList);
			}
		}
		return result;
	}

	// 展示后台刷新header条
	final void showHeaderBgOnly() {
		// Each header-state method below first hides the big loading bar. It then sets which of
		// the no-song, loading, refresh and not-enough-source layouts is visible.
		applySkinColors();
		noSongLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		noEnoughSourceLayout.setVisibility(View.GONE);
	}

	private void hideAllHeaders() {
		applySkinColors();
		noSongLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);
		noEnoughSourceLayout.setVisibility(View.GONE);
	}

	private void createLoadingView() {
		applySkinColors();
		noSongLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		noEnoughSourceLayout.setVisibility(View.GONE);

		// Only this state and the two empty-data states change the list view's visibility; the
		// bar-only states leave it as it was.
		View loadingView = getListDelegate().getListView();
		loadingView.setVisibility(View.VISIBLE);
	}

	// 重新刷新界面时数据为空
	private void removeLoadingView() {
		applySkinColors();
		noSongLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		noEnoughSourceLayout.setVisibility(View.GONE);

		View loadingView = getListDelegate().getListView();
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 用户喜欢列表没有足够的数据源
	 */
	private void getAdapter2() {
		applySkinColors();
		noSongLayout.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		noEnoughSourceLayout.setVisibility(View.VISIBLE);

		View loadingView = getListDelegate().getListView();
		loadingView.setVisibility(View.GONE);
	}

	private void applySkinColors() {
		bigLoadingBar.setVisibility(View.GONE);
	}

	private void showBigLoadingBar() {
		bigLoadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean hasHeaderView() {
		return true;
	}

	@Override
	protected View createHeaderView() {
		return showEditModeHeader();
	}

	@Override
	protected void onSongsChanged() {
		hideAllHeaders();
	}

	@Override
	protected void onCreateLoader() {
		createLoadingView();
	}

	@Override
	protected void onDataEmpty() {
		removeLoadingView();
	}

	@Override
	protected boolean playSongsFrom(KGSong[] songArray, int currentPos) {
		return false;
	}

	@Override
	protected boolean countHighestMusic(KGSong[] songArray) {
		return false;
	}
}

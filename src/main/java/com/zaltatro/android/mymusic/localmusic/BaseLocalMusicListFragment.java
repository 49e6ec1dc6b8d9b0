/*
 * Base for local song list screens, left abstract so subclasses can supply showList, showEmpty2,
 * setupCallbacks and initFromBundle. onViewCreated reads the activity index, song source and title
 * from the arguments and creates a weak message handler and two handlers on the shared handler
 * looper. It then wires the delegates, views, context menu, broadcast receiver and an empty
 * adapter, in that order. Song data arrives later: sendListUpdate and sendSongs post it to
 * messageHandler4, and the static entry points let helper classes reach applyList and the other
 * private methods. Those methods fill the adapter and switch between the content, empty-scan and
 * loading views, updating the shared songCount and footer text. onDestroyView unregisters the
 * receiver and drops every handler's pending messages.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.ListCallback;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Random;

public abstract class BaseLocalMusicListFragment extends DelegateFragment implements
		View.OnClickListener, MenuCallback {
	private View contentView;
	private View emptyScanView;
	protected LocalAudioListAdapter localAdapter;
	private View randomPlayBar;
	private View editModeBar;
	private View loadingBar;
	private View footerView;
	private TextView countView;
	private String songSource;
	private Button goNetBillButton;
	private Button sendSongButton;
	private RelativeLayout headerLayout = null;
	/**
	 * applyList remaps pending playback ids only while this equals 2, then resets it to 0.
	 */
	protected int pendingState = 0;
	/**
	 * Created in onViewCreated and nulled in onDestroyView. sendListUpdate and sendSongs check for
	 * null, so anything sent outside that window is dropped.
	 */
	protected WeakFragmentHandler messageHandler4;
	protected int activityIndex;
	/**
	 * Static and shared by all instances. setCount and showEmpty write it, and updateCountText
	 * reads it.
	 */
	public static int songCount = 0;
	protected BaseLocalMusicArgsHandler loadHandler;
	protected BaseLocalMusicHandler refreshHandler = null;
	/**
	 * Set to true by scrollToPlaying each time a scroll to the playing song is requested.
	 */
	public boolean scrollPending = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_local_audio_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageHandler4 = new WeakFragmentHandler(this);
		// The default of -1 marks a missing key. In that case activityIndex keeps its field value,
		// which is 0 unless set before.
		int index = this.getArguments().getInt(
				"activity_index_key", -1);
		if (index != -1) {
			activityIndex = index;
		}
		songSource = this.getArguments().getString("song_source");
		// A null or empty source is replaced by a fixed fallback label, so songSource is never
		// empty afterwards.
		if (TextUtils.isEmpty(songSource)) {
			songSource = "未知来源";
		}

		// Both handlers run on the handler looper, and onDestroyView clears their queues.
		loadHandler = new BaseLocalMusicArgsHandler(this, getHandlerLooper());
		refreshHandler = new BaseLocalMusicHandler(this, getHandlerLooper());
		// Must run before initViews and initAdapter, which use the list delegate that
		// initPlaceholderDelegate prepares.
		registerCallbacks();
		String title = getArguments().getString("title_key");
		getTitleDelegate().setTitle(title);
		initViews();
		registerForContextMenu(getListDelegate().getListView());
		registerReceivers();
		// The adapter starts with an empty ResultCollections. Real songs are supplied later by
		// applyList or setSongs.
		initAdapter();
		getListDelegate().getListView().setDividerHeight(0);
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.listchanged");
		filter.addAction("com.zaltatro.android.music.changeto_stopstate");
		filter.addAction("com.zaltatro.android.music.playbackend");
		filter.addAction("com.zaltatro.android.user_login_success");
		filter.addAction("com.zaltatro.android.song.change.name.success");
		filter.addAction("com.zaltatro.android.user_logout");
		filter.addAction("com.zaltatro.android.action.update_local_audio_list");
		filter.addAction("com.zaltatro.android.action.ACTION_CLEAR_NAVIGATION_LOCAL_MUSIC_NEW_BUBBLE");
		filter.addAction("com.zaltatro.android.cloud_music_saved");
		filter.addAction("com.zaltatro.android.action.local_audio_change");
		registerReceiverWithFilter(musicChangeReceiver, filter);
	}

	private void initAdapter() {
		ResultCollections result = new ResultCollections();
		localAdapter = new LocalAudioListAdapter(this, result, getListDelegate()
				.getMenuCallback(), RightMenuBuilder.buildSetRingMenu(this),
				activityIndex, false);
		// Registering dataObserver lets BaseLocalMusicDataObserver react to every later change of
		// the adapter's data.
		localAdapter.registerDataSetObserver(this.dataObserver);
		getListDelegate().setAdapter(localAdapter);
	}

	private void initViews() {
		emptyScanView = this.findView(R.id.empty_scan);
		contentView = this.findView(R.id.content);
		getListDelegate().getListView().setHeaderDividersEnabled(false);
		getListDelegate().getListView().setDivider(null);
		randomPlayBar = getView().findViewById(
				R.id.list_common_bar_header_randomplay);
		editModeBar = getView().findViewById(
				R.id.list_common_bar_header_editmode);
		randomPlayBar.setOnClickListener(this);
		editModeBar.setOnClickListener(this);
		loadingBar = getView().findViewById(R.id.loading_bar);
		View download = this.findView(R.id.list_common_bar_header_download);
		// Some layouts have no download header, hence the null check.
		if (download != null) {
			download.setVisibility(View.GONE);
		}
		this.footerView = getLayoutInflater(null).inflate(
				R.layout.list_footer_count_text, null);
		getListDelegate().getListView().addFooterView(this.footerView);

		countView = (TextView) getView().findViewById(R.id.count_view);
		// Until setCount or showEmpty runs, this shows the static songCount, which may still hold
		// a value left by another instance.
		updateCountText();
		this.goNetBillButton = (Button) this
				.findView(R.id.go_netbill);
		this.goNetBillButton.setOnClickListener(new GoOnlineClickListener(this));
		this.sendSongButton = (Button) this.findView(R.id.send_song);
		sendSongButton.setOnClickListener(new WifiTransferClickListener(this));
		showList();
	}
	
	private void updateCountText() {
		countView.setText(getBaseActivity().getString(R.string.local_music_count, songCount));
	}

	// Entry point for the package's helper classes, which cannot reach the private method.
	static void reloadSongs(BaseLocalMusicListFragment fragment, boolean clearSongHint) {
		fragment.setViewCreated(clearSongHint);
	}

	/**
	 * The highlight is always cleared, but the list is only redrawn when clearSongHint is true.
	 * With false, the change shows at the next notify.
	 */
	private void setViewCreated(boolean clearSongHint) {
		LocalAudioListAdapter listAdapter = localAdapter;
		if (listAdapter != null) {
			listAdapter.clearHighlight();
			if (clearSongHint) {
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	// Entry point for the package's helper classes, which cannot reach the private method.
	static void renameSong(BaseLocalMusicListFragment fragment, long songId, String newName) {
		fragment.renameSong(songId, newName);
	}

	/**
	 * Only the first song with a matching id in each list is renamed: once in the main list and
	 * once in the history list. If no song matches, the lists stay as they are but the adapter is
	 * still reassigned and notified.
	 */
	private void renameSong(long songId, String newName) {
		if (localAdapter != null) {
			ResultCollections resc = localAdapter.getSongData();
			ArrayList songs = resc.getList();
			for (KGSong s : (ArrayList<KGSong>) songs) {
				if (s.getId() == songId) {
					s.setDisplayName(newName);
					break;
				}
			}
			songs = resc.getHistoryList();
			for (KGSong s : (ArrayList<KGSong>) songs) {
				if (s.getId() == songId) {
					s.setDisplayName(newName);
					break;
				}
			}
			localAdapter.setSongData(resc);
			getListDelegate().notifyAdapter(localAdapter);
		}
	}

	protected abstract void initFromBundle(Bundle paramBundle);

	/**
	 * stateListener goes in when the list delegate is created, and menuListener is bound only
	 * after the placeholder and song-source delegates. setupDelegates comes last, once every
	 * delegate and callback is in place.
	 */
	private void registerCallbacks() {
		initPageDelegate();
		initListDelegate(stateListener);
		initPlaceholderDelegate();
		initSongSourceDelegate();
		bindListDelegate(menuListener);
		this.getTitleDelegate().setMenuCallback(this);
		this.getTitleDelegate().setMenuEnabled(true);
		this.setupDelegates();
	}

	/**
	 * These helpers are field initializers, so they exist before any lifecycle method that
	 * registers or binds them.
	 */
	private BroadcastReceiver musicChangeReceiver = new BaseLocalMusicReceiver(
			this);
	private DataSetObserver dataObserver = new BaseLocalMusicDataObserver(this);

	private ListEventListener stateListener = new BaseLocalMusicItemListener(
			this);
	private ListCallback menuListener = new BaseLocalMusicCallback(this);

	protected void sendListUpdate(ResultCollections rc,
			boolean isForcedRefresh) {
		if (messageHandler4 != null) {
			// The message uses what 7 and carries the collection in obj, with arg2 set to 1 for a
			// forced refresh and 0 otherwise.
			Message msg = new Message();
			msg.what = 7;
			msg.obj = rc;
			msg.arg2 = isForcedRefresh ? 1 : 0;
			messageHandler4.sendMessage(msg);
		}
	}

	// Entry point for the package's helper classes, which cannot reach the private method.
	static void applyList(BaseLocalMusicListFragment fragment, ResultCollections list,
			boolean isForcedRefresh, boolean withDownload) {
		fragment.applyList(list, isForcedRefresh, withDownload);
	}

	private void applyList(ResultCollections list, boolean isForcedRefresh,
			boolean withDownload) {
		// The item count comes from the history list, not the main list. A history list of 30
		// songs gives setCount(30), while a null or empty one goes to showEmpty.
		ArrayList songs = list.getHistoryList();
		// When there is no adapter yet, initAdapter builds an empty one, and list and withDownload
		// are only applied in the else branch.
		if (localAdapter == null)
			initAdapter();
		else {
			localAdapter.setShowDownloadIcon(withDownload);
			localAdapter.setSongData(list);
		}
		// Pending ids are mapped to positions only while the edit mode delegate is showing. The ids
		// are cleared before they are added, so they are used once.
		if ((getEditModeDelegate().isEditMode())
				&& (pendingState == 2)) {
			// The ids held by PlaybackManager are converted to adapter positions, passing 2 as the
			// second argument. The old items are then replaced by these position and id pairs.
			long ids[] = PlaybackManager.getIdArray();
			int pos[] = localAdapter.getPositionsForIds(ids, 2);
			PlaybackManager.clearItems();
			PlaybackManager.addItems(pos, ids);			
			pendingState = 0;
		}
		if (songs != null && songs.size() > 0) {
			setCount(songs.size());
		} else {
			showEmpty();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiverSafely(musicChangeReceiver);
		if (refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		if (loadHandler != null) {
			loadHandler.removeCallbacksAndMessages(null);
			loadHandler = null;
		}
		if (messageHandler4 != null) {
			messageHandler4.removeCallbacksAndMessages(null);
			messageHandler4 = null;
		}
	}

	@Override
	public void onClick(View v) {
		// An ImageView tagged with a DownloadFile under download_delete deletes its database
		// record and cancels and removes its download task by key. It then broadcasts a refresh of
		// the download list. The statistics and the switch below still run for this view.
		if (v instanceof ImageView) {
			Object object = v.getTag(R.id.download_delete);
			if (object != null && object instanceof DownloadFile) {
				DownloadFile downloadFile = (DownloadFile) object;
				DownloadFileDao.deleteFileById(downloadFile.getId());
				BackgroundServiceManager.cancelDownload(downloadFile.getKey());
				BackgroundServiceManager.removeDownloadTask(downloadFile.getKey());
				sendBroadcastIntent(new Intent(
						"com.zaltatro.android.action.download_list_refresh"));
			}
		}
		// Random play logs CLICK_RANDOM_PLAY with page index 0, and any other view id goes through
		// reportListHeaderClick.
		if (v.getId() == R.id.list_common_bar_header_randomplay) {
			BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity().getApplicationContext(),
					StatisticsEvent.CLICK_RANDOM_PLAY.setPageByIndex(0)));
		} else {
			ClickEvent.reportListHeaderClick(v.getId(),
					getBaseActivity(), 0);
		}

		switch (v.getId()) {
		case R.id.list_common_bar_header_randomplay: {
			KGSong[] songs = localAdapter.getSongs();
			if (songs != null && songs.length > 0) {
				// nextInt gives an index from 0 to length - 1, so with 10 songs playback starts at
				// one of 0 to 9. getListIndex then converts that index into the row the list view
				// selects.
				Random random = new Random();
				int position = songs.length == 0 ? 0 : random
						.nextInt(songs.length);
				ServiceUtil.playAllRandom(getBaseActivity(), songs,
						position, -1L);
				int result = localAdapter.getListIndex(position);
				getListDelegate().getListView().setSelection(result);
			} else {
				// With no songs, a message is shown instead of starting playback.
				showMessageById(R.string.emptyplaylist);
			}
			break;
		}
		case R.id.list_common_bar_header_editmode:
			enterEditMode();
			break;
		}
	}

	@Override
	protected void onSkinRefresh() {
		if (headerLayout != null) {
			headerLayout.setBackgroundDrawable(SkinUtils
					.getTransparentLayerDrawable(getBaseActivity()));
		}
		super.onSkinRefresh();
		// The divider is removed again after super.onSkinRefresh, keeping the list without
		// dividers as onViewCreated and initViews set it.
		getListDelegate().getListView().setDivider(null);
		getListDelegate().getListView().setDividerHeight(0);
	}
	/**
	 * Left empty as a hook that subclasses may override.
	 */
	protected void handleMessage(Message msg) {
	}

	protected void sendSongs(ArrayList arrayList) {
		// The list goes to messageHandler4 with what 8. Nothing is sent when the list is null or
		// the handler is gone.
		if ((arrayList != null) && (messageHandler4 != null)) {
			Message localMessage = this.messageHandler4
					.obtainMessage(8);
			localMessage.obj = arrayList;
			this.messageHandler4.sendMessage(localMessage);
		}
	}

	/**
	 * The same list serves as both history and main list. localAdapter must already exist, since
	 * it is used without a null check.
	 */
	protected void setSongs(ArrayList songs) {
		ResultCollections result = new ResultCollections();
		result.setHistoryList(songs);
		result.setList(songs);
		localAdapter.setSongData(result);
		if (songs != null && songs.size() > 0) {
			setCount(songs.size());
		} else {
			showEmpty();
		}
	}

	private void enterEditMode() {
		setupCallbacks();
		// Edit mode hides the header bar and opens the edit mode delegate on page 0 over the current
		// adapter.
		getView().findViewById(R.id.common_list_header_bar).setVisibility(View.GONE);
		getEditModeDelegate().setSelectedIndex(0);
		getEditModeDelegate().setPlaylistName(getArguments().getString("title_key"));
		getEditModeDelegate().enterEditMode(localAdapter, getListDelegate().getListView());
	}

	protected abstract void showList();

	protected abstract void showEmpty2();

	protected abstract void setupCallbacks();

	// Entry point for the package's helper classes, which cannot reach the private method.
	static void refreshLayout(BaseLocalMusicListFragment fragment) {
		fragment.scrollToPlaying();
	}

	/**
	 * CommonUtils.findPlayingPosition searches the adapter items, and a negative result means no
	 * row is selected. scrollPending is set even then.
	 */
	private void scrollToPlaying() {
		if (this.localAdapter != null) {
			scrollPending = true;
			int playingPosition = CommonUtils.findPlayingPosition(localAdapter.getItems());
			if (playingPosition >= 0) {
				getListDelegate().getListView().setSelection(
						playingPosition);
			}
		}
	}

	/**
	 * The content is cleared, songCount and the footer text are updated and the adapter is
	 * notified before showContent hides the empty-scan and loading views.
	 */
	protected void setCount(int count) {
		clearContent();
		songCount = count;
		updateCountText();
		getListDelegate().notifyAdapter(localAdapter);
		showContent();
	}

	protected void showContent() {
		contentView.setVisibility(View.VISIBLE);
		hideEmptyScan();
		hideLoading2();
	}

	protected void showEmptyScan() {
		hideContent();
		hideLoading2();
		// Leaving edit mode here keeps the edit mode delegate from covering the empty-scan view.
		if (getEditModeDelegate() != null) {
			if (getEditModeDelegate().isEditMode()) {
				getEditModeDelegate().exitEditMode();
			}
		}
		emptyScanView.setVisibility(View.VISIBLE);
	}

	/**
	 * The loading bar takes over the screen by hiding both the empty-scan view and the content.
	 */
	protected void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		hideEmptyScan();
		hideContent();
	}

	protected void hideLoading2() {
		loadingBar.setVisibility(View.GONE);
	}

	protected void hideContent() {
		contentView.setVisibility(View.GONE);
	}

	protected void hideEmptyScan() {
		emptyScanView.setVisibility(View.GONE);
	}

	/**
	 * songCount is reset to 0 before showEmptyScan, which also leaves edit mode.
	 */
	protected void showEmpty() {
		clearContent();
		songCount = 0;
		updateCountText();
		showEmptyScan();
	}

	@Override
	public void onMenuOpen(View v) {
		BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(),
				StatisticsEvent.CLICK_LOCAL_MENU.setPage(getFullSourceTag())));
	}

	@Override
	public void onCreateMenu(Menu menu) {
		// Clearing the menu leaves it with no items, which is why onMenuItemSelected has nothing
		// to handle.
		menu.clear();
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
	}
}

/*
 * Displays the local song list on top of BaseLocalMusicListFragment, adding a letter index bar, a
 * floating letter overlay window, a scanning bar and a sort menu. onViewCreated shows loading.
 * onActivityCreated then either attaches scanListener and shows the scanning bar while
 * MediaScanner runs, or hides the bar, applies the sort layout and refreshes the play queue on a
 * new thread. Songs arrive through handleMessage case 3 from LocalMusicManager.localSongs. The
 * sort type in AppStateSettings (0 by time, 1 by song name) decides between the letter bar and the
 * normal scrollbar. The helper listeners and handlers reach the package-private fields directly.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.sleepcountdown.AlarmScheduler;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.widget.LetterListView;
import com.zaltatro.android.mymusic.LocalMusicManager;
import com.zaltatro.android.scan.activity.ScanTypeFragment;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.scan.ScanListener;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 本地单曲列表
 *
 */
public class MyLocalMusicListFragment extends BaseLocalMusicListFragment
		implements MenuCallback {

	/** 首次进入页面 */
	private boolean firstLoad = true;
	/**
	 * Assigned in initViews and needed again in onDestroyView to remove the overlay.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams overlayParams;
	/**
	 * Null until initAdapter runs, which is why several methods check it before use.
	 */
	LetterListView letterView;
	/**
	 * Added to the window hidden; shown while a letter is being touched.
	 */
	TextView overlayView;
	/**
	 * LetterScrollListener ignores scrolling until this is true.
	 */
	boolean resumed = false;
	/**
	 * Last letter pushed to letterView. The empty start value makes the first real letter count as
	 * a change.
	 */
	String currentLetter = "";
	/**
	 * Pairs addView with removeView, so the overlay is added once and removed only when attached.
	 * Removing an unattached view would throw.
	 */
	private boolean overlayAdded = false;
	BaseLocalMusicCallback callback = new BaseLocalMusicCallback(this);
	private View scanningBar, scanBarHeightView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A scan already running means the list will fill from scan progress, so only the listener
		// and scanning bar are set up.
		if (MediaScanner.getInstance(getAppContext()).isRunning() ) {
			MediaScanner.getInstance(getAppContext()).addListener(
					scanListener);
			enterEditMode();
		} else {
			// Needs showList to have run first, because scrollToPlaying and updateCountText touch
			// the scanning bar views found there.
			registerReceivers();
			scrollToPlaying();
			// The queue refresh runs off the main thread.
			new Thread(new LocalScanRunnable(this)).start();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		activityIndex = 4;
		super.onViewCreated(view, savedInstanceState);
		showLoading();
	}

	@Override
	protected void showList() {
		// Registered here and unregistered in onDestroyView.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.clear_playlist_success");
		registerReceiverWithFilter(
				clearPlaylistReceiver, filter);

		// These two views must be looked up before enterEditMode, scrollToPlaying,
		// registerCallbacks or hideLetterBar can run.
		this.scanningBar = findView(R.id.scanning_bar);
		this.scanBarHeightView = findView(R.id.scan_bar_height_view);

		// initAdapter also calls initViews, which adds the overlay window.
		initAdapter();
		getListDelegate().getListView().setFastScrollEnabled(false);
		getListDelegate().getListView().setVerticalFadingEdgeEnabled(false);
	}

	private void registerReceivers() {

		updateCountText();
	}



	@Override
	protected void hideEmptyScan() {
		super.hideEmptyScan();
		// The header bar shows only for a non-empty list while the edit-mode bar is gone.
		// Otherwise it is hidden.
		if (null != localAdapter&&localAdapter.getItemCount()>0) {
			if(getView().findViewById(R.id.common_list_editmodebar_id).getVisibility()==View.GONE){
				getView().findViewById(R.id.common_list_header_bar).setVisibility(View.VISIBLE);
			}else {
				getView().findViewById(R.id.common_list_header_bar).setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	private void initAdapter() {

		getListDelegate().getListView().setOnScrollListener(new LetterScrollListener(this));
		
        letterView = (LetterListView)getView().findViewById(R.id.letter_view);
   
        // Sort type 0 (time order) has no letter index, so the bar starts hidden.
        if (AppStateSettings.getInstance().getLocalAudioSortType() == 0) {
            this.letterView.setVisibility(View.GONE);
        } else {
            this.letterView.setVisibility(View.VISIBLE);
        }
        
        this.letterView.setOnTouchingLetterChangedListener(new LetterIndexListener(this));

		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
	
		// The overlay is inflated without a parent because it lives in its own window rather than
		// in the fragment's layout.
		overlayView = (TextView) LayoutInflater.from(getBaseActivity()).inflate(
				R.layout.overlay_view, null);
		overlayView.setVisibility(View.GONE);
		
		if(SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH){	
			overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view_1);
		}else{
			overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view);
		}
		// Not focusable and not touchable, so the overlay never takes input from the list beneath
		// it.
		overlayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		overlayParams.gravity = Gravity.CENTER_VERTICAL;
		// The horizontal offset is half the screen width minus half the overlay width minus the
		// letter bar width minus 20 px. For example, 1080 / 2 − 200 / 2 − 60 − 20 = 360.
		overlayParams.x=getBaseActivity().getWindowManager().getDefaultDisplay().getWidth()/2
				-getBaseActivity().getResources().getDimensionPixelSize(R.dimen.overlay_view_width)/2
				-getBaseActivity().getResources().getDimensionPixelSize(R.dimen.letter_view_width)-20;
		windowManager = (WindowManager) getBaseActivity().getSystemService(
				Context.WINDOW_SERVICE);
	
		// Guards against a second addView if this runs again before onDestroyView.
		if(!overlayAdded){
			windowManager.addView(overlayView, overlayParams);
			overlayAdded=true;
		}
	}

	/**
	 * Applies the layout for the current sort type. With 0, the list keeps a permanent scrollbar
	 * and the letter bar is hidden. With any other value, the scrollbar is off and the letter bar
	 * is shown.
	 */
	private void updateCountText() {
		if (AppStateSettings.getInstance()
				.getLocalAudioSortType() == 0) {
			getListDelegate().getListView().setVerticalScrollBarEnabled(true);
			getListDelegate().getListView().setScrollbarFadingEnabled(false);
			if (letterView != null) {
                hideLetterBar();
            }
		} else {
			getListDelegate().getListView().setVerticalScrollBarEnabled(false);
			getListDelegate().getListView().setScrollbarFadingEnabled(true);
			if (letterView != null) {
                registerCallbacks();
            }
		}

		
		// While scanning, any queued message 1 on loadHandler is dropped before a new one is sent,
		// so at most one waits.
		if (LocalMusicManager.isScanning() && loadHandler!=null) {
		    loadHandler.removeMessages(1);
		    loadHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onSkinRefresh() {

		super.onSkinRefresh();
		if (letterView != null) {
			letterView.updateSkin();
		}
		// Uses the same skin rule as initViews, so the overlay matches the new skin.
		if (overlayView != null) {
			if(SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH){	
				overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view_1);
			}else{
				overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view);	
			}
		}
	}

	@Override
	protected void showEmpty() {
		super.showEmpty();
        // An empty result while MediaScanner runs is treated as still loading.
        if (MediaScanner.getInstance(getAppContext()).isRunning()) {
            showLoading();
        }
	}

	@Override
	protected void setCount(int size) {
		super.setCount(size);

		// In song-name order the letter bar is shown again whenever the count changes.
		if (1 == AppStateSettings.getInstance().getLocalAudioSortType()) {
			if (this.letterView != null) {
				registerCallbacks();
			} else if (this.letterView != null) {
                hideLetterBar();
            }
		}
	}
	
	@Override
	protected void showEmpty2() {
		// Reapplies the sort-type layout.
		updateCountText();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();


		// Undoes showList's receiver, onActivityCreated's scan listener and initViews' overlay
		// window.
		unregisterReceiverSafely(clearPlaylistReceiver);
		MediaScanner.getInstance(getAppContext()).removeListener(
				scanListener);
		
		if(overlayAdded){
			windowManager.removeView(overlayView);
			overlayAdded = false;
		}
	}

	@Override
	public void onCreateMenu(Menu menu) {
		super.onCreateMenu(menu);

		// The full menu is offered only when the adapter has songs. An empty list gets only the
		// scan entry.
		if (null != localAdapter && localAdapter.getCount() > 0) {
			menu.add(Menu.NONE, R.id.pop_menu_sorted_by_singer, 0,
					R.string.sorted_by_singer).setIcon(
					R.drawable.ic_title_menu_singer);
			menu.add(Menu.NONE, R.id.pop_menu_sorted_by_folder, 0,
					R.string.sorted_by_folder).setIcon(
					R.drawable.ic_title_menu_folder);
			menu.add(Menu.NONE, R.id.pop_menu_scan_songs, 0,
					R.string.titile_scan_local_music).setIcon(
					R.drawable.ic_title_menu_scan);

			// A layout resource id serves as the item id of this heading row.
			menu.add(Menu.NONE, R.layout.action_dividing_item, 0,
					R.string.titile_local_sort_music);

			// The checked icon marks the current order: 0 checks time and 1 checks song name. Any
			// other value adds neither entry.
			switch (AppStateSettings.getInstance()
					.getLocalAudioSortType()) {
			case 0:
				menu.add(Menu.NONE, R.id.pop_menu_local_audio_sorted_by_time,
						0, R.string.sorted_by_time).setIcon(
						R.drawable.ic_title_menu_on_checked);
				menu.add(Menu.NONE,
						R.id.pop_menu_local_audio_sorted_by_song_name, 0,
						R.string.sorted_by_song_name);
				break;
			case 1:
				menu.add(Menu.NONE, R.id.pop_menu_local_audio_sorted_by_time,
						0, R.string.sorted_by_time);
				menu.add(Menu.NONE,
						R.id.pop_menu_local_audio_sorted_by_song_name, 0,
						R.string.sorted_by_song_name).setIcon(
						R.drawable.ic_title_menu_on_checked);
				break;
			default:
				break;
			}
		} else {
			menu.add(Menu.NONE, R.id.pop_menu_scan_songs, 0,
					R.string.titile_scan_local_music).setIcon(
					R.drawable.ic_title_menu_scan);
		}
	}

	@Override
	public void onMenuItemSelected(MenuItem item) {
		super.onMenuItemSelected(item);
		// Every selection is reported before it is acted on.
		ClickEvent.reportLocalSortClick(item.getItemId(), getFullSourceTag());
		switch (item.getItemId()) {
		case R.id.pop_menu_sorted_by_singer:
			getEditModeDelegate().exitEditMode();
			startFragment(ArtistListFragment.class, null);
			break;
		case R.id.pop_menu_sorted_by_folder:
			getEditModeDelegate().exitEditMode();
			startFragment(FolderListFragment.class, null);
			break;			
		case R.id.pop_menu_local_audio_sorted_by_song_name:
			if (AppStateSettings.getInstance()
					.getLocalAudioSortType() == 0) {
				// Recorded only when the order really changes from time to song name.
				pendingState = 2;
			}
			// Order matters: the scrollbar is switched, row state from the old order is dropped
			// and the new order saved before the reload. The letter bar is then shown.
			getListDelegate().getListView().setVerticalScrollBarEnabled(false);
			getListDelegate().getListView().setScrollbarFadingEnabled(true);
			resetList();
			saveSortOrder(getBaseActivity(), 4, 1);

			LocalMusicManager.reloadAsync();
			registerCallbacks();
			break;
 			
		case R.id.pop_menu_local_audio_sorted_by_time:
			if (1 == AppStateSettings.getInstance()
					.getLocalAudioSortType()) {
				// A value of 1 makes setSongs rebuild the play queue in the new order once the
				// reloaded list arrives in edit mode.
				pendingState = 1;
			}
			getListDelegate().getListView().setVerticalScrollBarEnabled(true);
			getListDelegate().getListView().setScrollbarFadingEnabled(false);
			resetList();
			saveSortOrder(getBaseActivity(), 4, 0);
			LocalMusicManager.reloadAsync();
			hideLetterBar();
			break;
		case R.id.pop_menu_scan_songs:
			getEditModeDelegate().exitEditMode();
			Intent intent = new Intent(getBaseActivity(), ScanTypeFragment.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initFromBundle(Bundle extras) {
		// The load is queued on refreshHandler rather than done here.
		sendRefreshMessage(extras, false);
	}

	private void sendRefreshMessage(Bundle extras, boolean clear) {
		if (refreshHandler != null) {
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = clear ? 1 : 0;

			// Dropping any pending message 3 first collapses repeated requests into one. arg1
			// carries the clear flag as 1 or 0.
			refreshHandler.removeMessages(msg.what);
			refreshHandler.sendMessage(msg);
		}
	}

	@Override
	protected void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 3:

			ResultCollections cols = LocalMusicManager.localSongs;

			// On the first delivery only, an empty or null song list is reported as a no-song
			// statistic.
			if (firstLoad) {
				if (cols.getList() == null || cols.getList().size() <= 0) {
					BackgroundServiceManager
							.addStatistic(new ClickEvent(
									getBaseActivity(),
									StatisticsEvent.CLICK_LOCAL_NOSONG.setPage(getFullSourceTag())));
				}
				firstLoad = false;
			}
			sendListUpdate(cols, false);
			break;
		default:
			break;
		}
	}

	// 切换为按时间排序后，按新的顺序重排播放队列
	@Override
	protected void setSongs(ArrayList songs) {
		super.setSongs(songs);
		// Runs only in edit mode, when the switch to time order is pending.
		// pendingState is then reset so it runs once.
		if (getEditModeDelegate().isEditMode()
				&& pendingState == 1) {
			// The play queue ids are mapped to positions in the adapter's newly sorted list. The
			// queue is then cleared and refilled with those positions and ids.
			long[] mPlayQueue = PlaybackManager.getIdArray();
			int[] mOrderPlayQueue = localAdapter.getPositionsForIds(
					mPlayQueue, 1);

			PlaybackManager.clearItems();
			PlaybackManager.addItems(mOrderPlayQueue, mPlayQueue);
			pendingState = 0;
		}
	}

	/**
	 * Before a re-sort: the open row menu and the highlighted row point at positions of the old
	 * order, so both are dropped.
	 */
	private void resetList() {
		if (localAdapter != null) {
			localAdapter.hideMenu();
			localAdapter.clearHighlight();
		}
	}

	/**
	 * Only sortType is stored. Later reads of getLocalAudioSortType drive the menu, letter bar and
	 * scrollbars.
	 */
	protected void saveSortOrder(Context context, int who, int sortType) {
		AppStateSettings.getInstance().setLocalAudioSortType(sortType);
	}

	@Override
	protected void setupCallbacks() {
		// This list selects index 0, while the sorted list fragment selects 2.
		getEditModeDelegate().setSelectedIndex(0);
	}

	/**
	 * Shows the scanning bar and its spacer. ScanStateHandler calls it when a scan starts.
	 */
	final void enterEditMode() {

		this.scanningBar.setVisibility(View.VISIBLE);
		this.scanBarHeightView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the scanning bar and its spacer. ScanStateHandler calls it when a scan completes.
	 */
	final void scrollToPlaying() {
		
			this.scanningBar.setVisibility(View.GONE);
			this.scanBarHeightView.setVisibility(View.GONE);
		
	}

	private void registerCallbacks() {
		// Shows the letter bar. The spacer follows the scanning bar, visible only while that bar
		// is.
		findView(R.id.letter_parent_view).setVisibility(View.VISIBLE);
		letterView.setVisibility(View.VISIBLE);
		
		if (this.scanningBar.getVisibility() == View.VISIBLE) {
			this.scanBarHeightView.setVisibility(View.VISIBLE);
		} else {
			this.scanBarHeightView.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Hides the letter bar's parent, the bar and the spacer together.
	 */
	private void hideLetterBar() {
        findView(R.id.letter_parent_view).setVisibility(View.GONE);
        letterView.setVisibility(View.GONE);
        scanBarHeightView.setVisibility(View.GONE);
	}
	
	@Override
	protected void startFragmentInternal(Class clas, Bundle args,
			boolean singleTop, boolean editModePersist) {
		super.startFragmentInternal(clas, args, singleTop, editModePersist);

		// Leaving for another fragment clears any new-download count and broadcasts that the
		// navigation bubble should be removed.
		if (PlayerBridge.getNewDownloadCount() > 0) {
			PlayerBridge.clearNewDownloads();
			Intent intent = new Intent(
					"com.zaltatro.android.action.ACTION_CLEAR_NAVIGATION_LOCAL_MUSIC_NEW_BUBBLE");
			sendBroadcastIntent(intent);
		}
	}
	
	 /** 清除下载歌曲的小圆点 */
    @Override
    public void onPageChanged(int index) {
    	super.onPageChanged(index);
    	// Clears only when moving to a page other than the first while this fragment is not on
    	// top.
    	if (index != 0 && getTopFragment() != this) {
			if (PlayerBridge.getNewDownloadCount() > 0) {
				PlayerBridge.clearNewDownloads();
				Intent intent = new Intent(
						"com.zaltatro.android.action.ACTION_CLEAR_NAVIGATION_LOCAL_MUSIC_NEW_BUBBLE");
				sendBroadcastIntent(intent);
			}
		}
    }
    
	/** 数据被手动全清时的广播 */
	private BroadcastReceiver clearPlaylistReceiver = new ClearPlaylistReceiver(this);

	@Override
	protected void showEmptyScan() {
		// 扫描前取消所有的睡眠定时提醒
		AlarmScheduler.cancelAllAlarms(getBaseActivity());
		// Alarms are cancelled before the base class shows the empty-scan state.
		super.showEmptyScan();
	}
	
	/**
	 * Added to MediaScanner only while a scan runs at start, and removed in onDestroyView.
	 */
	private ScanListener scanListener = new ScanProgressListener(this);

	/**
	 * Receives message 1 on scan start and 2 on completion from ScanProgressListener.
	 */
	Handler scanHandler = new ScanStateHandler(this);

	/**
	 * LetterIndexListener posts scanHelper on hintHandler to hide the letter overlay a second after
	 * the last letter touch.
	 */
	final Handler hintHandler = new Handler();
	final Runnable scanHelper = new LetterHintHider(this);

}

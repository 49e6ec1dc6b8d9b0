/*
 * Runs the app's side navigation panel. onViewCreated binds the views, routes every entry's click
 * to onClick and shows or hides the channel- and gray-gated entries. onActivityCreated then
 * creates the handlers and a receiver for login, download and local-audio broadcasts, starts the
 * login through refreshUserInfo and queues the startup messages; onDestroyView undoes the receiver
 * and scan-listener registrations. The header is driven by loginState: 3 after resetLoginState, 2
 * while a login message is pending, 1 after showToastOnUiThread, and a header tap is routed on
 * that value. The search bar shows history hints in an AutoCompleteTextView, and submitSearch
 * opens SearchMainFragment with the typed keyword.
 */
package com.zaltatro.android.app;

import com.zaltatro.android.app.config.ServerConfig;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.SongDetailInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.android.common.widget.UnpressableRelativeLayout;
import com.zaltatro.android.mymusic.LocalMusicManager;
import com.zaltatro.android.netmusic.search.SearchMainFragment;
import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.netmusic.SearchHistory;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.scan.ScanListener;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.user.DeviceInfoSyncTask;
import com.zaltatro.framework.user.LoginListener;
import com.zaltatro.framework.user.UserLoginManager;
import com.zaltatro.tv.android.R;

import java.util.HashMap;

/**
 * 
 * Description:菜单面板
 * 
 */
public class NavigationFragment extends DelegateFragment implements View.OnClickListener {

	/**
	 * The favorites and playlist icons switch between local and cloud drawables as the login state
	 * changes.
	 */
	private ImageView headerIcon;
	private ImageView favIcon;
	private ImageView playlistIcon;

	private TextView headerText;

	/**
	 * Both count bubbles show values of 100 or more as "99+" and hide at zero.
	 */
	private TextView localMusicBubble;
	private TextView downloadBubble;

	private View scanningIcon;
	private TextView scanningText;

	/**
	 * The search widgets are bound in initSearchBar, not in onViewCreated itself.
	 */
	ImageButton searchButton;
	ImageButton searchClearButton;
	View searchBarDivider;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.navigation_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		scrollView = view.findViewById(R.id.navigation_fragment_scrollview);

		view.findViewById(R.id.navigation_change_bg).setOnClickListener(this);
		view.findViewById(R.id.navigation_localmusic).setOnClickListener(this);
		localMusicPlayView = view.findViewById(R.id.navigation_localmusic_play);
		localMusicPlayView.setOnClickListener(this);
		view.findViewById(R.id.navigation_localentry_fav).setOnClickListener(this);
		view.findViewById(R.id.navigation_localentry_playlist).setOnClickListener(this);
		view.findViewById(R.id.navigation_localentry_download).setOnClickListener(this);
		view.findViewById(R.id.navigation_localentry_history).setOnClickListener(this);
		view.findViewById(R.id.navigation_netmusic_finder).setOnClickListener(this);
		view.findViewById(R.id.navigation_netmusic_singer).setOnClickListener(this);
		view.findViewById(R.id.navigation_netmusic_nearby).setOnClickListener(this);
		view.findViewById(R.id.navigation_netmusic_more).setOnClickListener(this);

		// The entry is GONE in both branches; it gets a click listener only under gray config.
		View temp = view.findViewById(R.id.navigation_back_olaver);
		if (ServerConfig.getInstance().isGray()) {
			temp.setVisibility(View.GONE);
			temp.setOnClickListener(this);
		} else {
			temp.setVisibility(View.GONE);
		}

		// 游戏与应用入口
		View temp_entry = view.findViewById(R.id.navigation_games_and_apps_entry);
		// Outside market channels the games row is shown. It then carries either the apps entry
		// with its divider or the recommended-game entry, never both.
		boolean market_ditch = CommonUtils.isMarketChannel(getAppContext());
		if (!market_ditch) {
			temp_entry.setVisibility(View.VISIBLE);
			view.findViewById(R.id.navigation_netmusic_games).setOnClickListener(this);
			temp = view.findViewById(R.id.navigation_netmusic_apps);
			View divider_line = view.findViewById(R.id.navigation_games_and_apps_entry_divider_line);
			View recommend_game = view.findViewById(R.id.navigation_netmusic_recommend_game);
			if (CommonUtils.isAppsEntryEnabled(getAppContext())) {
				recommend_game.setVisibility(View.GONE);
				temp.setVisibility(View.VISIBLE);
				divider_line.setVisibility(View.VISIBLE);
				temp.setOnClickListener(this);
			} else {
				temp.setVisibility(View.GONE);
				recommend_game.setVisibility(View.VISIBLE);
				recommend_game.setOnClickListener(this);
			}
		} else {
			temp_entry.setVisibility(View.GONE);
		}

		// 体验反馈灰度
		temp_entry = view.findViewById(R.id.navigation_gray_feedback_entry);
		// The feedback entry is shown and clickable only when the server config is gray.
		boolean isGray = ServerConfig.getInstance().isGray();
		if (isGray) {
			temp_entry.setVisibility(View.VISIBLE);
			view.findViewById(R.id.navigation_netmusic_exp_feedback).setOnClickListener(this);
		} else {
			temp_entry.setVisibility(View.GONE);
		}

		backgroundImage = (ImageView) view.findViewById(R.id.navigation_bg);

		headerIcon = (ImageView) view.findViewById(R.id.navigation_header_icon);
		headerIcon.setOnClickListener(this);

		headerText = (TextView) view.findViewById(R.id.navigation_header_text);
		headerText.setOnClickListener(this);

		vipIcon = (ImageView) view.findViewById(R.id.navigation_header_vip_icon);

		localMusicBubble = (TextView) view.findViewById(R.id.localmusic_bubble_count);
		downloadBubble = (TextView) view.findViewById(R.id.download_bubble_count);

		scanningIcon = view.findViewById(R.id.scanning_icon);
		scanningText = (TextView) view.findViewById(R.id.scanning_text);
		favIcon = (ImageView) view.findViewById(R.id.navigation_localentry_fav_icon);
		playlistIcon = (ImageView) view.findViewById(R.id.navigation_localentry_playlist_icon);

		// Must come after all findViewById calls, since resetHeader touches the header, bubble,
		// icon and vip views.
		resetHeader();
		// The first scan text uses the static LocalMusicManager.localCount, before any scan
		// callback arrives.
		updateScanState(LocalMusicManager.localCount);

		initSearchBar(view);

		scrollView.setOnTouchListener(new NavigationTouchListener(this));
	}

	/**
	 * Gives the header its logged-out look, but leaves loginState alone; the field's initial value
	 * of 3 already matches this look.
	 */
	private void resetHeader() {
		headerIcon.setImageResource(R.drawable.img_navigation_logout_default);

		headerText.setText(R.string.navigation_header_text_login);

		hideLocalMusicBubble();

		hideDownloadBubble();

		setLocalEntryIcons();

		vipIcon.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mainHandler = new NavigationHandler(this);

		// headerHandler runs on getHandlerLooper(), and mainHandler is created on the thread
		// running this lifecycle call.
		headerHandler = new NavigationMessageHandler(getHandlerLooper(), this);
		loginStateReceiver = new NavigationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.user_login_success");
		filter.addAction("com.zaltatro.android.cloud_music_saved");
		filter.addAction("com.zaltatro.android.user_logout");
		filter.addAction("com.zaltatro.android.action.local_audio_change");
		filter.addAction("com.zaltatro.android.add_to_download_manager");
		filter.addAction("com.zaltatro.android.remove_from_download_manager");
		filter.addAction("com.zaltatro.android.action.download_complete");
		filter.addAction("com.zaltatro.android.action.download_list_refresh");
		filter.addAction("com.zaltatro.android.action.user_avatar_update");
		filter.addAction("com.zaltatro.android.action.ACTION_CLEAR_NAVIGATION_LOCAL_MUSIC_NEW_BUBBLE");
		filter.addAction("com.zaltatro.android.action.user_nickname_update");
		// Registered here and removed in onDestroyView through unregisterReceiverSafely.
		registerReceiverWithFilter(loginStateReceiver, filter);

		LocalMusicManager.registerReceiver2();

		// Must follow the handler creation above, because refreshUserInfo posts to headerHandler
		// and may change the header views.
		refreshUserInfo();

		// Messages 65283 and 65282 are queued at once and message 21 after 5000 ms;
		// NavigationMessageHandler decides what each one does.
		headerHandler.sendEmptyMessage(65283);
		headerHandler.sendEmptyMessage(65282);
		headerHandler.sendEmptyMessageDelayed(21, 5000);

		// This listener is added here and removed in onDestroyView, so scan callbacks stop once
		// the view is torn down.
		MediaScanner.getInstance(getAppContext()).addListener(scanListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MediaScanner.getInstance(getAppContext()).removeListener(scanListener);
		unregisterReceiverSafely(loginStateReceiver);
		LocalMusicManager.unregisterReceiver2();
	}

	final Handler getMainHandler() {
		return mainHandler;
	}

	final Handler getHeaderHandler() {
		return headerHandler;
	}

	/**
	 * Setting loginState to 3 makes the next header tap open the scan screen.
	 */
	final void resetLoginState() {
		headerIcon.setImageResource(R.drawable.img_navigation_logout_default);
		headerText.setText(R.string.navigation_header_text_login);
		loginState = 3;
		setLocalEntryIcons();
		updateVipIcon();
	}

	/**
	 * State 2 makes header taps do nothing, because onClick only acts on states 3 and 1.
	 */
	private void setLoggingInState() {
		headerIcon.setImageResource(R.drawable.img_navigation_login_default);
		headerText.setText(R.string.navigation_header_text_loginning);
		loginState = 2;
	}

	/**
	 * Puts message in the header, switches to state 1 and uses the cloud entry icons, so header
	 * taps then open user info.
	 */
	void showToastOnUiThread(String message) {
		headerIcon.setImageResource(R.drawable.img_navigation_login_default);
		headerText.setText(message);
		loginState = 1;
		setCloudEntryIcons();
	}

	void setHeaderText(String text) {
		headerText.setText(text);
	}

	/**
	 * A stored avatar bitmap wins. Otherwise the quality level picks the icon: 65530 or 0 gives
	 * the login default, 1 to 4 give the vip default, and any other value, such as 5, leaves the
	 * current image unchanged.
	 */
	final void loadHeaderIcon() {
		Bitmap bitMap = BitmapUtils.getUserAvatar();
		if (bitMap != null) {
			headerIcon.setImageBitmap(bitMap);
		} else {
			int quality_level = PlayerBridge.getQualityLevel();
			if (65530 != quality_level && 0 != quality_level) {
				if (3 == quality_level || 4 == quality_level) {
					headerIcon.setImageResource(R.drawable.img_navigation_login_vip_default);
				} else if (1 == quality_level || 2 == quality_level) {
					headerIcon.setImageResource(R.drawable.img_navigation_login_vip_default);
				}
			} else {
				headerIcon.setImageResource(R.drawable.img_navigation_login_default);
			}
		}
	}

	/**
	 * Quality levels 3 or 4 show the base mark, 1 or 2 show the best mark, and 65530 or 0 hide it.
	 * Any other level leaves the icon's visibility and image as they were.
	 */
	final void updateVipIcon() {
		int quality_level = PlayerBridge.getQualityLevel();

		if (65530 != quality_level && 0 != quality_level) {

			if (3 == quality_level || 4 == quality_level) {
				vipIcon.setVisibility(View.VISIBLE);
				vipIcon.setImageResource(R.drawable.vip_mark_base);
			} else if (1 == quality_level || 2 == quality_level) {
				vipIcon.setVisibility(View.VISIBLE);
				vipIcon.setImageResource(R.drawable.vip_mark_best);
			}

		} else {
			vipIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * songCount is used only when the scanner is idle; while scanning, the text is the scanning
	 * string with a leading space.
	 */
	void updateScanState(int songCount) {
		if (MediaScanner.getInstance(getAppContext()).isRunning()) {
			scanningIcon.setVisibility(View.VISIBLE);
			scanningText.setText(" " + getString(R.string.scaning_local_music));
		} else {
			scanningIcon.setVisibility(View.GONE);
			scanningText.setText(getString(R.string.numofsongs, songCount));
		}
	}

	/**
	 * For example, 7 shows "7", 150 shows "99+", and 0 or a negative count hides the bubble.
	 */
	void updateLocalMusicBubble(int newLocalMusicSongCount) {
		if (newLocalMusicSongCount > 0) {
			String localMusicCount = String.valueOf(newLocalMusicSongCount);
			if (newLocalMusicSongCount >= 100) {
				localMusicCount = "99+";
			}
			localMusicBubble.setVisibility(View.VISIBLE);
			localMusicBubble.setText(localMusicCount);
		} else {
			hideLocalMusicBubble();
		}
	}

	/**
	 * The text is reset to "0" as well as hidden.
	 */
	private void hideLocalMusicBubble() {
		localMusicBubble.setText(String.valueOf(0));
		localMusicBubble.setVisibility(View.GONE);
	}

	final void updateDownloadBubble(int newDownloadCount) {
		if (newDownloadCount > 0) {
			String tempStr = String.valueOf(newDownloadCount);
			if (newDownloadCount >= 100) {
				tempStr = "99+";
			}
			downloadBubble.setVisibility(View.VISIBLE);
			downloadBubble.setText(tempStr);
		} else {
			hideDownloadBubble();
		}
	}

	private void hideDownloadBubble() {
		downloadBubble.setText(String.valueOf(0));
		downloadBubble.setVisibility(View.GONE);
	}

	private void setCloudEntryIcons() {
		favIcon.setImageResource(R.drawable.btn_navigation_localentry_fav_cloud);
		playlistIcon.setImageResource(R.drawable.btn_navigation_localentry_playlist_cloud);
	}

	private void setLocalEntryIcons() {
		favIcon.setImageResource(R.drawable.btn_navigation_localentry_fav);
		playlistIcon.setImageResource(R.drawable.btn_navigation_localentry_playlist);
	}

	/**
	 * With auto-login on and a nonempty saved subtitle, an online device sets loggedInFlag and
	 * posts message 3 or message 4. Offline, the saved info is applied directly only if its
	 * sortOrder is nonzero. Otherwise message 1 goes to the header handler. getSavedUserInfo's
	 * result is dereferenced without a null check.
	 */
	final void refreshUserInfo() {
		SongDetailInfo songDetailInfo = CommonUtils.getSavedUserInfo(getBaseActivity());
		if (AppStateSettings.getInstance().isLoveAutoLogin() && !"".equals(songDetailInfo.getSubtitle())) {
			if (CommonUtils.isNetworkAvailable(getBaseActivity())) {
				loggedInFlag = true;

				// Message 3 is chosen whenever getLovePassword returns a nonempty value; that
				// value travels in the message's album field.
				String loveUsername = AppStateSettings.getInstance().getLovePassword();
				if (!TextUtils.isEmpty(loveUsername)) {
					sendUserNameMessage(songDetailInfo.getArtist(), loveUsername);
					AppStateSettings.getInstance().hasLovePassword();
				} else {
					sendUserDetailMessage(songDetailInfo.getArtist(), String.valueOf(songDetailInfo.getSortOrder()), songDetailInfo.getSubtitle());
				}
			} else if (songDetailInfo.getSortOrder() != 0) {
				applyUserInfo(songDetailInfo);
			}
		} else {
			getHeaderHandler().sendEmptyMessage(0x1);
		}
	}

	private void sendUserNameMessage(String userName, String loveUsername) {
		// Any pending message 3 is removed first, so only the latest request is handled.
		getHeaderHandler().removeMessages(3);
		SongDetailInfo temp = new SongDetailInfo();
		temp.setAlbum(loveUsername);
		temp.setArtist(userName);
		getHeaderHandler().obtainMessage(3, temp).sendToTarget();
		setLoggingInState();
	}

	private void sendUserDetailMessage(String userName, String sortOrder, String subTitle) {
		getHeaderHandler().removeMessages(4);
		SongDetailInfo temp = new SongDetailInfo();
		temp.setArtist(userName);
		temp.setSubtitle(subTitle);
		// sortOrder comes from String.valueOf(int) in refreshUserInfo, so Integer.valueOf always
		// gets a numeric string here.
		temp.setSortOrder(Integer.valueOf(sortOrder));
		getHeaderHandler().obtainMessage(4, temp).sendToTarget();
		setLoggingInState();
	}

	/**
	 * Offline logins end through the same listener as network logins, after the saved info is
	 * handed to PlayerBridge.
	 */
	void applyUserInfo(SongDetailInfo old) {
		PlayerBridge.applyUserInfo(old);
		userInfoListener.onLoginSuccess(old);
	}

	/**
	 * Accepts a tap only if more than 2000 ms have passed since the last accepted one. For
	 * example, taps at 10000, 11500 and 12100 ms send 65284 at 10000 and 12100 only, since 11500
	 * is measured from 10000.
	 */
	private void playLocalMusicThrottled() {
		long currentTime = SystemClock.uptimeMillis();
		if (currentTime - lastPlayClickTime > 2000) {
			lastPlayClickTime = currentTime;
			getHeaderHandler().removeMessages(65284);
			getHeaderHandler().sendEmptyMessage(65284);
		}
	}

	final void checkLocalMusicPlay() {
		// The popup is anchored on the local-music play button bound in onViewCreated.
		PopupAnimator.showAtCenter(getBaseActivity(), localMusicPlayView, new NavigationRefreshCallback(this));
	}

	@Override
	public void onClick(View v) {
		// 用户行为
		ClickEvent.reportNavigationClick(v.getId());

		switch (v.getId()) {
		case R.id.navigation_header_icon:
		case R.id.navigation_header_text:
			// Only states 3 and 1 act; in state 2, while login is pending, header taps are
			// ignored.
			if (loginState == 3) {
				BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_V6_LOGIN));
				NavigationJumps.openScan(this);
			} else if (loginState == 1) {
				BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_V6_INFO));
				NavigationJumps.openUserInfo(this);
			}
			break;
		case R.id.navigation_change_bg:
			NavigationJumps.openSkinBackground(this);
			break;
		case R.id.navigation_back_olaver:
			NavigationJumps.openBackToOldVersion(this);
			break;
		case R.id.navigation_localmusic:
			NavigationJumps.openLocalMusic(this);
			break;
		case R.id.navigation_localentry_fav:
			NavigationJumps.openFavorites(this);
			break;
		case R.id.navigation_localentry_playlist:
			NavigationJumps.openCloudPlaylists(this);
			break;
		case R.id.navigation_localentry_download:
			NavigationJumps.openDownloads(this);
			break;
		case R.id.navigation_localentry_history:
			NavigationJumps.openRecent(this);
			break;
		case R.id.navigation_localmusic_play:
			playLocalMusicThrottled();
			break;
		case R.id.navigation_netmusic_finder:
			NavigationJumps.openDiscovery(this);
			break;
		case R.id.navigation_netmusic_singer:
			NavigationJumps.openSingerTypes(this);
			break;
		case R.id.navigation_netmusic_nearby:
			NavigationJumps.openZoneLbs(this);
			break;
		case R.id.navigation_netmusic_more:
			NavigationJumps.openMore(this);
			break;
		case R.id.navigation_netmusic_games:
			NavigationJumps.openMarket(this);
			break;
		case R.id.navigation_netmusic_apps:
			NavigationJumps.openHundredMillionClub(this);
			break;
		case R.id.navigation_netmusic_recommend_game:
			NavigationJumps.openGame(this);
			break;
		case R.id.navigation_netmusic_exp_feedback:
			NavigationJumps.openFeedback(this);
			break;
		}

	}

	public void showLoginDialog(boolean isNeedFreeStudent, String message) {
		// By default the dialog has only the positive button. isNeedFreeStudent enables and shows
		// the negative button and wires it to SendMessageClickListener.
		final CommonDialog dialog = new CommonDialog(getBaseActivity());
		dialog.setTitleText("提示");
		dialog.setMessage(message);
		dialog.setPositiveButtonText("确定");
		dialog.setNegativeButtonVisible(false);
		dialog.setNegativeButtonEnabled(false);

		if (isNeedFreeStudent) {
			dialog.setNegativeButtonEnabled(true);
			dialog.setNegativeButtonText("免费领取");
			dialog.setMessage(message);
			dialog.setNegativeButtonVisible(true);
			dialog.setNegativeListener(new SendMessageClickListener(this));
		}
		dialog.show();
	}

	/**
	 * Shared by applyUserInfo and startUserInfoRequest, so offline and network logins reach the
	 * same success handling.
	 */
	private LoginListener userInfoListener = new NavigationLoginListener(this);

	private NavigationReceiver loginStateReceiver;
	NavigationHandler mainHandler;// 主线程Handler
	private NavigationMessageHandler headerHandler;// 头部消息Handler
	private ScanListener scanListener = new ScanProgressListener(this);

	private ImageView backgroundImage;

	private View scrollView;
	private ImageView vipIcon;
	private int loginState = 3;

	boolean loggedInFlag = false;

	private View localMusicPlayView;

	String pendingNickname = "";

	/**
	 * Starting at -1 lets the first play tap through once uptime exceeds 1999 ms.
	 */
	private long lastPlayClickTime = -1;

	@Override
	public String getSourceTag() {
		return "主页";
	}

	protected String currentSearchText;
	protected AutoCompleteTextView searchEdit;

	String searchKeyword;
	SearchHintAdapter searchAdapter;

	/**
	 * Created in initSearchBar on getHandlerLooper(); sendSearchDelayed needs it to exist.
	 */
	private SearchKeywordHandler searchHandler;

	private LinearLayout searchFootBg = null;

	private UnpressableRelativeLayout dividerItemBg = null;

	protected boolean searchInProgress = false;

	protected boolean spareFlag = false;

	private boolean pressed = false;

	double spareDoubleOne;
	double spareDoubleTwo;

	/**
	 * 初始化搜索栏及历史搜索记录
	 * 
	 * @param view
	 */
	private void initSearchBar(View view) {
		searchFootBg = (LinearLayout) view.findViewById(R.id.common_search_history_foot_bg);
		dividerItemBg = (UnpressableRelativeLayout) view.findViewById(R.id.common_divider_item_bg);

		searchEdit = (AutoCompleteTextView) view.findViewById(R.id.navigation_search_edit);
		// Item clicks, editor actions, touches and text changes on the search box are each handled
		// by a separate listener class that holds this fragment.
		searchEdit.setOnItemClickListener(new SearchHistoryItemClickListener(this));

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchEdit.setOnTouchListener(new NavigationTouchListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchButton = (ImageButton) view.findViewById(R.id.navigation_search_button);
		searchButton.setOnClickListener(searchButtonListener);
		searchBarDivider = view.findViewById(R.id.navigation_search_bar_divider);

		searchClearButton = (ImageButton) view.findViewById(R.id.navigation_search_text_clear_button);
		searchClearButton.setOnClickListener(new ClearSearchClickListener(this));

		searchHandler = new SearchKeywordHandler(this, getHandlerLooper());

		// Loads the history ahead of time, so the first tap can show hints from
		// SearchHistory.suggestions.
		SearchHistory.load();
	}

	private View.OnClickListener searchButtonListener = new SearchFocusClickListener(this);

	/**
	 * DOWN marks the press and falls through to the MOVE bounds check, which clears the pressed
	 * look once x < 0, y > bottom or x > right. An UP inside those bounds after a press shows the
	 * hints. Returning false lets the view handle the event as usual.
	 */
	protected boolean handleSearchTouch(View v, MotionEvent event) {
		final int actionType = event.getAction();
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		switch (actionType) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			v.setPressed(true);
			// fall through
		case MotionEvent.ACTION_MOVE:
			if (x < 0 || y > v.getBottom() || x > v.getRight()) {
				v.setPressed(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressed && x >= 0 && y <= v.getBottom() && x <= v.getRight()) {
				showSearchHints(v);
				pressed = false;
				v.setPressed(false);
			}
			break;
		default:
			v.setPressed(false);
			break;
		}
		return false;
	}

	/**
	 * 
	 * @param v
	 *            :trigger：1.点击搜索文本框
	 */
	private void showSearchHints(View v) {
		// Hints from history appear only when no keyword is set; each tap reloads the history and
		// builds a fresh adapter.
		if (searchKeyword == null || "".equals(searchKeyword)) {
			SearchHistory.load();
			searchAdapter = new SearchHintAdapter(getBaseActivity(), R.layout.search_hint_item, SearchHistory.suggestions);
			searchEdit.setAdapter(searchAdapter);

			searchEdit.showDropDown();
			searchEdit.requestFocus();
		}
	}

	/**
	 * 延时显示搜索提示
	 * 
	 * @param searchKeyword
	 * @param i
	 */
	void sendSearchDelayed(String searchKeyword, long i) {
		// A new Message has what 0, so removeMessages(0) drops any keyword still pending. Only the
		// last keyword sent within the delay i gets through.
		Message msg = new Message();
		msg.obj = searchKeyword;
		searchHandler.removeMessages(msg.what);
		searchHandler.sendMessageDelayed(msg, i);
	}

	private boolean resumed = true;

	void showSearchSuggestions(String[] suggests) {
		// Suggestions are dropped while paused or when null. The dropdown opens only for a
		// nonempty array on a created view whose window token is set, since showDropDown needs an
		// attached window.
		if (suggests != null && resumed) {
			searchAdapter = new SearchHintAdapter(getBaseActivity(), R.layout.search_hint_item, suggests);
			searchEdit.setAdapter(searchAdapter);
			if (suggests.length > 0 && isViewCreated()) {
				if (searchEdit.getWindowToken() != null) {
					searchEdit.showDropDown();
				}
			}
		}
	}

	final void clearSearchHistory() {
		// Clears the history on disk, in memory and in the suggestions array, then closes the
		// dropdown and empties the box.
		FileUtils.deleteRecursive(DirectoryPaths.HISTORY_DIR);
		SearchHistory.history.clear();
		SearchHistory.suggestions = new String[] {};
		searchEdit.dismissDropDown();
		searchEdit.getEditableText().clear();
	}

	/**
	 * 提交搜索关键字
	 */
	final void submitSearch() {
		// searchInProgress and the cache cleanup take effect even when an empty query returns
		// early below.
		searchInProgress = true;
		searchCache.clear();
		String temp = searchEdit.getText().toString().trim();
		// 如果为空串 不允许ENTER提交
		if (TextUtils.isEmpty(temp)) {
			showToastAtPosition(R.string.search_edit_toast, Gravity.CENTER_VERTICAL, 0, -40);
			return;
		}
		currentSearchText = temp;

		// 提交则加入历史
		SearchHistory.add(currentSearchText);

		hideLoadingView();

		// 隐藏浮出view
		if (searchEdit.isPopupShowing()) {
			searchEdit.dismissDropDown();
		}

		Bundle bundle = new Bundle();
		bundle.putString("search_key", currentSearchText);
		startFragment(SearchMainFragment.class, bundle);
		// removeMessages(4) keeps a single message 4 queued; message 5 follows 100 ms later on
		// uiHandler.
		uiHandler.removeMessages(4);
		uiHandler.sendEmptyMessage(4);
		uiHandler.sendEmptyMessageDelayed(5, 100);
	}

	@Override
	public void onPageChanged(int index) {
		super.onPageChanged(index);

		// 切换到其他页时清除搜索框焦点
		if (index != 0 && searchEdit != null) {
			searchEdit.clearFocus();
		}
	}

	@Override
	public int getFragmentId() {
		return R.id.navigation_container;
	}

	@Override
	public void dispatchResume() {
		super.dispatchResume();
		// While resumed is false, showSearchSuggestions ignores results, so late suggestions never
		// open a dropdown on a paused page.
		resumed = true;
	}

	@Override
	public void dispatchPause() {
		// Cleared before super.dispatchPause, so suggestions arriving during the pause are already
		// blocked.
		resumed = false;

		super.dispatchPause();
	}

	/**
	 * Emptied on every submitSearch.
	 */
	HashMap searchCache = new HashMap<>();

	Handler uiHandler = new SearchHandler(this);

	// 历史记录
	String[] searchHistory = new String[] {};

	final void loadChannelData() {
		// The channel raw resource is read as GB2312 text and passed with PlayerBridge's list size
		// to the sync task; main handler message 2 is posted right after execute() is called.
		new DeviceInfoSyncTask(getBaseActivity(), PlayerBridge.getListSize(), CommonUtils.readRawResource(getBaseActivity(), R.raw.channel, "GB2312")).execute();

		getMainHandler().sendEmptyMessage(2);
	}

	final void startUserInfoRequest(boolean auto, String username, String pwd, String token, Context context) {
		// The pending nickname is cleared before each login. A fresh UserLoginManager is used per
		// call, with the shared userInfoListener.
		pendingNickname = "";
		UserLoginManager loginMgr = new UserLoginManager();
		loginMgr.setListener(userInfoListener);
		loginMgr.login(auto, username, pwd, token, context);
	}

	final void requestLocalMusicRefresh() {
		// Removing message 5 first folds bursts of refresh requests into one pending message.
		getMainHandler().removeMessages(5);
		Message localMusicMsg = Message.obtain();
		localMusicMsg.what = 5;
		getMainHandler().sendMessage(localMusicMsg);
	}
}

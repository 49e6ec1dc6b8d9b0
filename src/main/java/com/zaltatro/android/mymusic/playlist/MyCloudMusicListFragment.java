/*
 * Shows one playlist's songs in a pull-down list, with a header bar for shuffle or play-all,
 * offline download, add-all-to-favorites and edit mode, and a slide header for intro, sharing,
 * comments and the owner's name. onActivityCreated builds the views in a fixed order, creates the
 * adapter, shows the loading state and posts message 3 to uiHandler, which runs on the looper
 * returned by getHandlerLooper(). Loading methods such as updatePlaylistInfo and loadSongsFromDb
 * touch no views, and updatePlaylistInfo posts back through uiMessageHandler. The fields
 * sourceType, listType, listSource and playlistInfo are shared by updateHeaderButtons,
 * updateDownloadButtons, onClick and createSlideHeader, which use them to decide which buttons
 * show and which ids to use. onDestroyView undoes what onActivityCreated set up: it removes the
 * added views, drops pending messages on both handlers and unregisters the receiver.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.musiczone.CloudPlayListFavUserFragment;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.android.musiczone.comment.CloudPlayListCommentFragment;
import com.zaltatro.android.musiczone.protocol.CommentCountLoader;
import com.zaltatro.android.musiczone.protocol.PlayListInfoLoader;
import com.zaltatro.android.netmusic.bills.SingerDetailFragment;
import com.zaltatro.framework.cloud.request.CloudSongFile;
import com.zaltatro.framework.cloud.request.GetFileRequestor;
import com.zaltatro.framework.cloud.request.SetDetail;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MyCloudMusicListFragment extends DelegateFragment implements
		View.OnClickListener {

	/**
	 * Loads favorite-user avatars; dispatchStop clears its cache.
	 */
	CallbackImageLoader imageLoader;
	/**
	 * Local playlist row id, used for download info, the offline status, playback and edit mode.
	 */
	int playlistId;
	String playlistName;
	/**
	 * Offline flag for this list: 1 shows the online download icon, and 0 means the next tap tries
	 * to turn offline on.
	 */
	int downloadStatus = 0;
	Context appContext2;
	/**
	 * -1 means no row is remembered; resetList puts it back to -1.
	 */
	int lastSelectedIndex = -1;
	/**
	 * Starts as an empty list so the adapter and size checks have something to read before the
	 * first load.
	 */
	ArrayList<KGSong> songs = new ArrayList<KGSong>(0);
	PlaylistSongAdapter adapter;
	/**
	 * Null until loadPlaylist or updatePlaylistInfo sets it; every reader outside the
	 * update-layout click checks for null first.
	 */
	SongInfo playlistInfo;
	/**
	 * Sets the header mode: 0 gets the song-count footer and a shuffle button, and any other value
	 * gets play-all and also posts message 6 on first start and on refresh.
	 */
	int sourceType = 0;
	/**
	 * listId and listUserId identify the list for sharing, comments and favorite users;
	 * updatePlaylistInfo overwrites them from playlistInfo.
	 */
	int listId;
	int listUserId = 0;
	int listType = 0;
	/**
	 * Value 2 sends a tap on the name to SingerDetailFragment, hides the comment entry and makes
	 * sharing use the cloud ids.
	 */
	int listSource = 1;
	/**
	 * Fallback ids for sharing and for info loading when shouldLoadFromCloud is false.
	 */
	int cloudListId;
	private int cloudUserId;
	/**
	 * Taken from the arguments, else from playlistInfo's sort order; fetchSongs overwrites it with
	 * the fetched set's create time.
	 */
	int versionCode = 0;
	/**
	 * Holds the comment count from CommentCountLoader, which refreshCountText shows in
	 * commentCountText.
	 */
	int songCount = 0;
	/**
	 * When true, showContent ends by switching both header bars to the update-list button.
	 */
	private boolean updateFlag = false;
	/**
	 * One-shot flag read by countHighestMusic and cleared after the first auto play.
	 */
	private boolean autoPlay = false;
	/**
	 * A share takes the special-share path only when this is positive and sourceType is 3.
	 */
	private int specialId;

	String listUserName;
	private String pageTag;

	/**
	 * What codes mean here: 1 follows turning offline on, 3 (re)loads the list, 5 updates it, 6 is
	 * the extra load for sourceType other than 0, and 7 asks for the missing owner name; 4 goes to
	 * uiMessageHandler on restart.
	 */
	private final int msgCodeOne = 1;
	private final int msgCodeTwo = 2;
	private final int msgCodeThree = 3;
	private final int msgCodeFour = 4;
	private final int msgCodeFive = 5;
	private final int msgCodeSix = 6;
	private final int msgCodeSeven = 7;
	private final int msgCodeEight = 8;

	/**
	 * Created in onActivityCreated with getHandlerLooper(); until then postMessage drops messages
	 * silently.
	 */
	private MyCloudMusicHandler uiHandler;
	/**
	 * Created at construction and reached through postUiMessage; onDestroyView clears its queue.
	 */
	private Handler uiMessageHandler = new CloudMusicListHandler(this);

	/**
	 * Views inside headerView; initEditBar fills their twins in editHeaderBar, and both sets use
	 * the same ids so one onClick serves both.
	 */
	private View randomPlayView;
	private View editModeView;

	private View offlineDividerView;
	private ImageView randomPlayIcon;
	private TextView randomPlayText;
	ImageView downloadIcon;

	View editHeaderBar;
	private View editDownloadOfflineView;
	ImageView editDownloadIcon;
	private View updateListView;
	private View favoriteBar;
	private View downloadOfflineView;
	private View editRandomPlayView;
	private View editModeButton;
	private View editUpdateListView;
	private View slideHeaderView;
	private View headerView;
	/**
	 * Set only when sourceType is 0, where the footer is inflated; refreshCountText checks it for
	 * null.
	 */
	public TextView songCountText;

	private View refreshLayout;
	private View commonEmptyView;
	private Button refreshButton;
	private Button importLocalButton;

	private LinearLayout contentLayout;
	private View loadingView;
	private View emptyView;
	private ImageButton shareButton;
	private View commentContainer;
	View userLayout;
	TextView userNameText;
	TextView introText;
	TextView commentCountText;
	View updateLayout;

	private View editDividerView;
	CheckBox editCheckBox;
	TextView editCountText;
	private View editCheckboxLayout;
	private View editCancelView;
	private View editFavoriteView;
	private ImageView editRandomPlayIcon2;
	private TextView editRandomPlayText2;
	/**
	 * favUsers and favUserCount are filled outside this class and read by refreshFavUserFoot.
	 */
	public ArrayList<ImageUrlTemplate> favUsers;
	public int favUserCount;
	public ImageView favUserImage1;
	public ImageView favUserImage2;
	public ImageView favUserImage3;
	public ImageView favUserImage4;
	public ImageView favUserImage5;
	public TextView favUserCountText;
	private View favUserFootView;

	/**
	 * Registered in onActivityCreated and unregistered in onDestroyView.
	 */
	private BroadcastReceiver broadcastReceiver = new MusicChangeReceiver(this);

	/**
	 * Needs adapter to exist whenever songCountText is set, because it reads
	 * adapter.getItemCount().
	 */
	public void refreshCountText() {
		if (commentCountText != null)
			commentCountText.setText(String.valueOf(songCount));
		if (songCountText != null)
			songCountText.setText("共有" + adapter.getItemCount() + "首歌曲");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		return inflater.inflate(R.layout.love_playlist_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first: setupViews reads listUserName, sourceType and listSource while building
		// the slide header.
		readArguments(); // 先取所有参数
		// Created before setupViews so message 7, posted from createSlideHeader, is not dropped by
		// postMessage.
		uiHandler = new MyCloudMusicHandler(this, getHandlerLooper());
		imageLoader = new CallbackImageLoader(getBaseActivity());
		// setupViews creates headerView, which initViews reads right after, so this order cannot
		// be swapped.
		setupViews();
		initViews();
		getTitleDelegate().setTitle(playlistName);
		// Read by loadSongsFromDb as the source tag of the stored songs.
		pageTag = getFullSourceTag();
		registerForContextMenu(getListDelegate().getListView());
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.changeto_stopstate");
		filter.addAction("com.zaltatro.android.music.listchanged");
		filter.addAction("com.zaltatro.android.song.change.name.success");
		filter.addAction("com.zaltatro.android.action.download_complete");
		filter.addAction("com.zaltatro.android.action.local_audio_change");
		filter.addAction("com.zaltatro.android.action.offline_list_refresh");
		filter.addAction("com.zaltatro.android.add_net_fav_success");
		filter.addAction("com.zaltatro.android.cloud_music_delete_success");
		filter.addAction("com.zaltatro.android.playlist_update_success");
		filter.addAction("com.zaltatro.android.action.update_list_success_refresh");
		// Lists of type 0 or 1 also listen for cloud-save and playlist-audio updates.
		if (listType == 0 || listType == 1) {
			filter.addAction("com.zaltatro.android.cloud_music_saved");
			filter.addAction("com.zaltatro.android.update_playlist_audio");
		}
		registerReceiverWithFilter(broadcastReceiver, filter);
		PlaybackManager.setCurrentIndex(19);

		appContext2 = getBaseActivity().getApplicationContext();
		// The adapter gets the fragment's songs list, two tag listeners, a fresh menu and the ring
		// and download right-hand menus.
		adapter = new PlaylistSongAdapter(this, songs, getListDelegate().getTagClickListener(),
				getListDelegate().getTagClickListener(),
				getListDelegate().getMenuCallback(), getMenu(),
				RightMenuBuilder.buildSetRingMenu(this),
				RightMenuBuilder.buildDownloadMenu(this), true);
		adapter.loadDownloadInfo(playlistId);
		getListDelegate().getListView().setHeaderDividersEnabled(false);
		getListDelegate().getListView().setDivider(null);
		// Only sourceType 0 gets the song-count row; it is added through addHeaderView as a row
		// that cannot be selected.
		if (sourceType == 0) {
			LayoutInflater inflater = getBaseActivity().getLayoutInflater();
			View footView = inflater.inflate(
					R.layout.playlist_list_foot, null);
			songCountText = (TextView) footView.findViewById(R.id.list_size_text);
			getListDelegate().addHeaderView(footView, null, false);
		}
		getListDelegate().setAdapter(adapter);
		getListDelegate().notifyAdapter(adapter);

		getListDelegate().getListView().setOnScrollListener(scrollListener);

		getTitleDelegate().setShadowVisible(false);
		// Loading stays visible until a handler message switches to content, empty or refresh.
		showLoading();

		refreshCountText();
		// Both download views are handed to addView2 here and given back through removeView in
		// onDestroyView.
		addView2(editDownloadOfflineView);
		addView2(downloadOfflineView);
		// Starts the first load on uiHandler.
		postMessage(msgCodeThree);
	}

	@Override
	public void notifyFirstStart() {
		// Lists with sourceType other than 0 get a second load request, message 6, the same one
		// the refresh button sends.
		super.notifyFirstStart();
		if (sourceType != 0) {
			postMessage(msgCodeSix);
		}
	}

	/**
	 * Copies arguments into fields; missing ints read as 0 and missing booleans as false, so a
	 * bundle without playlist_id leaves playlistId at 0.
	 */
	private void readArguments() {
		listId = getArguments().getInt("list_id", 0);
		cloudListId = getArguments().getInt("cloudListId", 0);
		cloudUserId = getArguments().getInt("cloudUserId", 0);

		playlistName = getArguments().getString("playlist_name");
		sourceType = getArguments().getInt("source_type");

		listUserId = getArguments().getInt("list_user_id");
		listType = getArguments().getInt("list_type");
		listSource = getArguments().getInt("list_source");
		listUserName = getArguments().getString("list_user_name");

		playlistId = getArguments().getInt("playlist_id", 0);
		downloadStatus = getArguments().getInt("status", 0);
		updateFlag = getArguments().getBoolean("update");
		versionCode = getArguments().getInt("versionCode");
		specialId = getArguments().getInt("specialid");
		autoPlay = getArguments().getBoolean("isauto_play", false);
		// Writes back into the arguments bundle, so later readers of the arguments see
		// key_identifier set to playlist.
		getArguments().putString("key_identifier", "playlist");

		LogUtil.logError("test", "传入数据---createListId=" + listId + ",listUserId="
				+ listUserId);
	}

	/**
	 * The title bar stays hidden here; the slide header and headerView hold the visible controls.
	 */
	private void initViews() {
		getTitleDelegate().setTitleBarBackground(R.drawable.common_title_bar_translucent_bg);
		getTitleDelegate().setTitleVisible(false);
		refreshLayout = findView(R.id.refresh_layout);
		refreshButton = (Button) findView(R.id.btn_refresh);
		editHeaderBar = findView(R.id.common_bar_header_list_edit);

		randomPlayIcon = (ImageView) findView(R.id.ic_list_common_bar_header_randomplay);
		randomPlayText = (TextView) findView(R.id.tv_list_common_bar_header_randomplay);
		// Pixel sizes from dimension resources, stored in package-visible fields.
		titleBarHeight = getBaseActivity().getResources().getDimensionPixelSize(
				R.dimen.common_title_bar_height);
		updateLayoutHeightValue = getBaseActivity().getResources()
				.getDimensionPixelSize(R.dimen.playlist_update_layout_height);
		bottomBarHeight = getBaseActivity().getResources().getDimensionPixelSize(
				R.dimen.bills_detail_slideheader_bottombar_content_height);

		contentLayout = (LinearLayout) findView(R.id.content);
		emptyView = findView(R.id.empty);
		commonEmptyView = findView(R.id.common_empty);
		loadingView = (LinearLayout) findView(R.id.loading_bar);
		importLocalButton = (Button) findView(R.id.import_local_audio);

		// headerView comes from addListHeader, so setupViews must have run or these lookups throw.
		randomPlayView = headerView.findViewById(R.id.list_common_bar_header_randomplay);
		downloadOfflineView = headerView
				.findViewById(R.id.list_common_bar_header_download_offline);
		favoriteBar = headerView.findViewById(R.id.common_floater_view_bar_all_favorite);
		offlineDividerView = headerView.findViewById(R.id.offline_driver_line);

		downloadIcon = (ImageView) headerView
				.findViewById(R.id.ic_list_common_bar_header_download);
		updateListView = headerView.findViewById(R.id.list_common_bar_header_update_list);
		editModeView = headerView.findViewById(R.id.list_common_bar_header_editmode);

		importLocalButton.setOnClickListener(this);
		randomPlayView.setOnClickListener(this);
		editModeView.setOnClickListener(this);
		downloadOfflineView.setOnClickListener(this);
		favoriteBar.setOnClickListener(this);
		updateListView.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// initEditBar must run before updateHeaderButtons, which writes editRandomPlayIcon2 and
		// editRandomPlayText2.
		initEditBar();
		updateHeaderButtons();
	}

	/**
	 * Looks up the edit-mode bar's twins of the header controls and wires them to onClick, then
	 * sets their visibility.
	 */
	public void initEditBar() {
		// 添加编辑模式按钮
		editRandomPlayView = editHeaderBar
				.findViewById(R.id.list_common_bar_header_randomplay);
		editDownloadOfflineView = editHeaderBar
				.findViewById(R.id.list_common_bar_header_download_offline);
		editDownloadIcon = (ImageView) editHeaderBar
				.findViewById(R.id.ic_list_common_bar_header_download);
		editModeButton = editHeaderBar.findViewById(R.id.list_common_bar_header_editmode);
		editDownloadOfflineView.setVisibility(View.VISIBLE);

		editDividerView = editHeaderBar.findViewById(R.id.offline_driver_line);
		editCheckBox = (CheckBox) editHeaderBar.findViewById(R.id.bar_checkbox);
		editCountText = (TextView) editHeaderBar.findViewById(R.id.common_title_count_text);
		editCancelView = editHeaderBar.findViewById(R.id.list_common_bar_header_cancel);
		editCheckboxLayout = editHeaderBar
				.findViewById(R.id.common_editmode_bar_checkbox_layout);
		editFavoriteView = editHeaderBar
				.findViewById(R.id.common_floater_view_bar_all_favorite);
		editUpdateListView = editHeaderBar
				.findViewById(R.id.list_common_bar_header_update_list);

		editRandomPlayIcon2 = (ImageView) editHeaderBar
				.findViewById(R.id.ic_list_common_bar_header_randomplay);
		editRandomPlayText2 = (TextView) editHeaderBar
				.findViewById(R.id.tv_list_common_bar_header_randomplay);
		editCheckboxLayout.setOnClickListener(this);
		editCancelView.setOnClickListener(this);
		editCheckboxLayout.setOnClickListener(this);
		editRandomPlayView.setOnClickListener(this);
		editDownloadOfflineView.setOnClickListener(this);
		editModeButton.setOnClickListener(this);
		editFavoriteView.setOnClickListener(this);
		editUpdateListView.setOnClickListener(this);
		// Needs every edit-bar view above to be looked up, since it sets their visibility.
		updateDownloadButtons();

	}

	/**
	 * Edit-bar rule: the download button shows for sourceType 0 or 1, or when playlistInfo has a
	 * positive bitrate type; otherwise the favorite button and divider show. Update-list stays
	 * hidden either way, and only showUpdateLayout shows it.
	 */
	private void updateDownloadButtons() {
		if (sourceType == 0 || sourceType == 1
				|| (playlistInfo != null && playlistInfo.getBitrateType() > 0)) {
			editDownloadOfflineView.setVisibility(View.VISIBLE);

			editFavoriteView.setVisibility(View.GONE);
			editUpdateListView.setVisibility(View.GONE);

			editDividerView.setVisibility(View.GONE);
		} else {
			editFavoriteView.setVisibility(View.VISIBLE);

			editDownloadOfflineView.setVisibility(View.GONE);
			editUpdateListView.setVisibility(View.GONE);

			editDividerView.setVisibility(View.VISIBLE);
		}

		// The icon follows downloadStatus: 1 shows the online icon and any other value the offline
		// one.
		if (downloadStatus == 1) {
			editDownloadIcon.setImageResource(R.drawable.btn_download_online);
		} else {
			editDownloadIcon.setImageResource(R.drawable.btn_download_offline);
		}
	}

	/**
	 * Main header rule: sourceType 0 shows shuffle and download; other types show play-all plus
	 * download or favorite by the same test as updateDownloadButtons. Example: sourceType 2 with
	 * playlistInfo null shows the favorite bar and divider and hides download.
	 */
	public void updateHeaderButtons() {
		if (sourceType == 0) {
			offlineDividerView.setVisibility(View.GONE);
			downloadOfflineView.setVisibility(View.VISIBLE);

			favoriteBar.setVisibility(View.GONE);
			updateListView.setVisibility(View.GONE);

			randomPlayIcon
					.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_shuffle);
			randomPlayText.setText(getBaseActivity().getString(
					R.string.list_common_bar_header_randomplay));

			editRandomPlayIcon2
					.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_shuffle);
			editRandomPlayText2.setText(getBaseActivity().getString(
					R.string.list_common_bar_header_randomplay));
		} else {
			randomPlayIcon
					.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
			randomPlayText
					.setText(getBaseActivity().getString(R.string.playmode_repeat_all_play));

			editRandomPlayIcon2
					.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
			editRandomPlayText2.setText(getBaseActivity().getString(
					R.string.playmode_repeat_all_play));

			// && binds tighter than ||, so this reads sourceType 1, or playlistInfo present with
			// bitrate type above 0.
			if (sourceType == 1 || playlistInfo != null
					&& playlistInfo.getBitrateType() > 0) {
				downloadOfflineView.setVisibility(View.VISIBLE);

				offlineDividerView.setVisibility(View.GONE);

				favoriteBar.setVisibility(View.GONE);
				updateListView.setVisibility(View.GONE);
			} else {
				downloadOfflineView.setVisibility(View.GONE);

				offlineDividerView.setVisibility(View.VISIBLE);
				favoriteBar.setVisibility(View.VISIBLE);

				updateListView.setVisibility(View.GONE);
			}
		}

		if (downloadStatus == 1) {
			downloadIcon.setImageResource(R.drawable.btn_download_online);
		} else {
			downloadIcon.setImageResource(R.drawable.btn_download_offline);
		}
	}

	/**
	 * Overrides both header bars to show only update-list; showContent calls it after the two
	 * update methods, and calling either of them later would hide update-list again.
	 */
	public void showUpdateLayout() {
		downloadOfflineView.setVisibility(View.GONE);
		favoriteBar.setVisibility(View.GONE);

		updateListView.setVisibility(View.VISIBLE);

		editDownloadOfflineView.setVisibility(View.GONE);
		editFavoriteView.setVisibility(View.GONE);
		editUpdateListView.setVisibility(View.VISIBLE);
		editDividerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the fragment to a local list of type 1; ids of 0 or below are ignored.
	 */
	public void loadPlaylist(int createlistid) {
		if (createlistid > 0) {
			playlistId = createlistid;
			listType = 1;
			sourceType = 1;

			// The row is used right away, so it must exist for a positive id.
			playlistInfo = PlaylistDao.findById(createlistid);
			cloudListId = playlistInfo.getDuration();
			cloudUserId = PlayerBridge.getListSize();
			updateHeaderButtons();
			updateDownloadButtons();
			// Refreshes the buttons for the new mode and then reloads the songs.
			postMessage(msgCodeThree);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click is reported with the page tag before the switch, including ids with no case.
		String fullSourceTag = getFullSourceTag();
		ClickEvent.reportSongListClick(v.getId(), fullSourceTag);
		Bundle bundle;
		switch (v.getId()) {
			case R.id.common_floater_view_bar_all_favorite:
				// When PlayerBridge.getListSize() returns 0 a login dialog is shown instead of
				// collecting.
				if (PlayerBridge.getListSize() == 0) {
					CommonUtils.showLoginDialog(this, getBaseActivity().getString(
							R.string.qihoo_bd_install_tips), getBaseActivity().getString(
							R.string.playlist_fav_nologin_tips));
				} else {
					addAllToFavorite();// 全部加入收藏
				}
				break;
			case R.id.import_local_audio:
				openAddToPlaylist();
				break;
			case R.id.bill_detail_btn_share:
				// Sharing needs both a network connection and PlayerBridge.isNetworkAllowed();
				// either failing shows a message and returns before the switch ends.
				if (!CommonUtils.isNetworkAvailable(getAppContext())) {
					showMessageById(R.string.no_network);
					return;
				}

				if (!PlayerBridge.isNetworkAllowed()) {
					CommonUtils.showOfflineModeDialog(getBaseActivity());
					return;
				}
				String imgUrl = "";
				String imgSmallUrl = "";
				// With no playlistInfo both image urls stay empty strings.
				if (playlistInfo != null) {
					imgUrl = playlistInfo.buildImageUrl(0);
					imgSmallUrl = StringUtil.buildCoverPath(
							playlistInfo.buildImageUrl(0), 0);
				}
				if (sourceType == 3 && specialId > 0) {
					ShareLauncher.shareSpecial(getBaseActivity(), specialId, playlistName,
							imgUrl, imgSmallUrl, listUserId, listId, getFullSourceTag());
				} else {
					// Parsed as ((sourceType 0 or 1) and listType 0) or listUserId 0 or listId 0
					// or listSource 2; any of these shares with the cloud ids. Example: sourceType
					// 2, listSource 1, listUserId 0 takes the cloud-id branch.
					if ((sourceType == 0 || sourceType == 1) && listType == 0
							|| listUserId == 0 || listId == 0 || listSource == 2) {
						ShareLauncher.sharePlaylist(getBaseActivity(), playlistName,
								imgUrl, imgSmallUrl, cloudUserId, cloudListId,
								getFullSourceTag());
					} else {
						ShareLauncher.sharePlaylist(getBaseActivity(), playlistName,
								imgUrl, imgSmallUrl, listUserId, listId, getFullSourceTag());
					}
				}
				break;
			case R.id.bill_detail_btn_comment_container:
				bundle = new Bundle();
				bundle.putInt("listUserId", listUserId);
				bundle.putInt("listId", listId);
				startFragment(CloudPlayListCommentFragment.class, bundle);
				break;
			case R.id.user_name_text_view:
				// Lists with listSource 2 treat the name as a singer to search; other lists open
				// that user's zone with the id passed as a string.
				if (listSource == 2) {
					bundle = new Bundle();
					bundle.putString("singer_search", listUserName);
					startFragment(SingerDetailFragment.class, bundle);
				} else {
					bundle = new Bundle();
					bundle.putString("nickname", listUserName);
					bundle.putString("uid", String.valueOf(listUserId));
					bundle.putBoolean("ismyzone", false);
					startFragment(MusicZoneFragment.class,
							bundle);
				}
				break;
			case R.id.list_common_bar_header_randomplay:
				// Shuffle starts at a random song, a number in 0..length-1, so 10 songs give 0 to
				// 9; an empty array starts at 0.
				if (sourceType == 0) {
					KGSong[] songArray = adapter.getSongArray();
					if (songArray != null) {
						Random random = new Random();
						int position = songArray.length == 0 ? 0 : random
								.nextInt(songArray.length);
						getListDelegate().getListView().setSelection(position);
						BackgroundServiceManager
								.addStatistic(new ClickEvent(
										getBaseActivity(),
										StatisticsEvent.CLICK_SONGLIST_RANDOMPLAY
												.setPage(fullSourceTag)));
						ServiceUtil.playAllRandom(getBaseActivity(), songArray,
								position, playlistId);
					}
				} else {
					BackgroundServiceManager.addStatistic(new ClickEvent(
							getBaseActivity(), StatisticsEvent.CLICK_SONGLIST_PLAYALL
									.setPage(fullSourceTag)));
					// Play-all starts from the song at adapter position 0, mapped through
					// toSongIndex.
					ServiceUtil.playAllRepeat(appContext2, adapter.getSongArray(),
							adapter.toSongIndex(0), playlistId);
				}
				break;
			case R.id.list_common_bar_header_download_offline:
				// Turning on needs PlayerBridge.isSyncEnabled(); otherwise showOfflineDialog
				// explains why.
				if (downloadStatus == 0) {
					if (PlayerBridge.isSyncEnabled()) {
						downloadIcon.setImageResource(R.drawable.btn_download_online);
						editDownloadIcon.setImageResource(R.drawable.btn_download_online);
						// The new status is saved to the playlist row before the songs are reset,
						// so a reload sees offline as on.
						downloadStatus = 1;// 0->1;
						PlaylistDao.updateStatus(playlistId, downloadStatus);
						// Setting 0 gives the toast saying offlining waits for WIFI; any other
						// value says it starts now.
						if (AppSettings.getInstance().getOfflinePlayNetType() == 0)
							showMessage("离线已开启,WIFI环境下将自动离线当前列表");
						else
							showMessage("离线已开启,当前列表将自动离线");
						// Each song's download status goes back to 0 before download info is
						// reloaded and message 1 is posted.
						for (int i = 0; i < songs.size(); i++) {
							KGSong song = songs.get(i);
							song.setDownloadStatus(0);
						}
						adapter.loadDownloadInfo(playlistId);
						getListDelegate().notifyAdapter(adapter);
						postMessage(msgCodeOne);
					} else {
						showOfflineDialog();
					}
				} else {
					// Turning off is only confirmed here; the positive button hands the work to
					// OfflineToggleListener.
					CommonDialog dialog = new CommonDialog(getBaseActivity());
					dialog.setTitleText("关闭离线");
					dialog.setMessage("若关闭此功能,将会清除所有离线歌曲");
					dialog.setPositiveButtonText("关闭");
					dialog.setPositiveListener(new OfflineToggleListener(this));
					dialog.show();
				}
				break;
			case R.id.list_common_bar_header_update_list:
				showLoading();// 更新列表
				postMessage(msgCodeFive);
				break;
			case R.id.list_common_bar_header_editmode:
				toggleEditMode();
				break;
			case R.id.common_editmode_bar_checkbox_layout:
				getEditModeDelegate().toggleSelectAll();
				break;
			case R.id.list_common_bar_header_cancel:
				getEditModeDelegate().exitEditMode();
				break;
			// Opens another instance of this fragment for the newer list version as source_type 2
			// and list_type 2 with update set; playlistInfo is read without a null check.
			case R.id.playlist_update_layout:
				bundle = new Bundle();
				bundle.putInt("playlist_id", playlistId);
				// Same field mapping updatePlaylistInfo uses: type holds the list id, play count
				// the user id, duration the cloud list id.
				bundle.putInt("list_id", playlistInfo.getType());
				bundle.putInt("list_user_id",
						playlistInfo.getPlayCount());
				bundle.putInt("cloudListId",
						playlistInfo.getDuration());
				bundle.putInt("cloudUserId", cloudUserId);
				bundle.putString("playlist_name",
						playlistInfo.getSongName());
				bundle.putInt("source_type", 2);
				bundle.putString("list_user_name",
						playlistInfo.getCoverUrl()); // 用来存放歌单listUserName
				bundle.putInt("list_type", 2);
				bundle.putBoolean("update", true);
				bundle.putInt("versionCode", versionCode);

				startFragment(MyCloudMusicListFragment.class, bundle);
				break;
			case R.id.btn_refresh:
				// Refresh repeats the start-up requests: message 3, plus message 6 when sourceType
				// is not 0.
				showLoading();
				postMessage(msgCodeThree);
				if (sourceType != 0)
					postMessage(msgCodeSix);
				break;
			case R.id.fav_user_count_text:
				bundle = new Bundle();
				bundle.putInt("listUserId", listUserId);
				bundle.putInt("listId", listId);
				bundle.putInt("listSource", listSource);
				startFragment(CloudPlayListFavUserFragment.class, bundle);
				break;
			default:
				break;
		}
	}

	/**
	 * 全部加入收藏
	 */
	protected void addAllToFavorite() {
		// A null or empty song list only shows a message; otherwise the whole list is collected
		// with its owner, name and versionCode.
		if (songs != null && songs.size() > 0) {
			PlaylistManager.getInstance().collectPlaylistWithCounts(listUserId, listId,
					listUserName, playlistName, versionCode, getBaseActivity(), songs);
		} else {
			showMessageById(R.string.all_favorite_song_is_empty);
		}
	}

	@Override
	public void onDestroyView() {
		// Undoes onActivityCreated: the download views given to addView2 are removed, pending
		// messages on both handlers are dropped so none run against this destroyed view, and the
		// receiver is unregistered.
		super.onDestroyView();
		removeView(editDownloadOfflineView);
		removeView(downloadOfflineView);

		if (uiMessageHandler != null)
			uiMessageHandler.removeCallbacksAndMessages(null);
		if (uiHandler != null)
			uiHandler.removeCallbacksAndMessages(null);
		unregisterReceiverSafely(broadcastReceiver);
	}

	/**
	 * Builds a row of up to five favorite-user avatars and adds it as a list header; nothing
	 * happens when favUsers is null or empty.
	 */
	public void refreshFavUserFoot() {
		if (favUsers != null && favUsers.size() > 0) {
			favUserFootView = ((LayoutInflater) getBaseActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.playlist_fav_user_foot_item, null);
			getListDelegate().addHeaderView(favUserFootView, null, false);

			favUserImage1 = (ImageView) favUserFootView
					.findViewById(R.id.fav_user_pix_image1);
			favUserImage2 = (ImageView) favUserFootView
					.findViewById(R.id.fav_user_pix_image2);
			favUserImage3 = (ImageView) favUserFootView
					.findViewById(R.id.fav_user_pix_image3);
			favUserImage4 = (ImageView) favUserFootView
					.findViewById(R.id.fav_user_pix_image4);
			favUserImage5 = (ImageView) favUserFootView
					.findViewById(R.id.fav_user_pix_image5);
			favUserImage1.setOnClickListener(favUserClickListener);
			favUserImage2.setOnClickListener(favUserClickListener);
			favUserImage3.setOnClickListener(favUserClickListener);
			favUserImage4.setOnClickListener(favUserClickListener);
			favUserImage5.setOnClickListener(favUserClickListener);
			favUserCountText = (TextView) favUserFootView
					.findViewById(R.id.fav_user_count_text);
			// Only indexes 0 to 4 get an avatar; users past the fifth fall to the default case and
			// are skipped.
			for (int i = 0; i < favUsers.size(); i++) {
				ImageUrlTemplate template = favUsers.get(i);
				switch (i) {
					case 0:
						favUserImage1.setVisibility(View.VISIBLE);
						// The same 60-size url gives both the download address and the local cache
						// path.
						loadUserImage(favUserImage1, template.buildUrl(60),
								StringUtil.buildImagePath(template.buildUrl(60)));
						break;
					case 1:
						favUserImage2.setVisibility(View.VISIBLE);
						loadUserImage(favUserImage2, template.buildUrl(60),
								StringUtil.buildImagePath(template.buildUrl(60)));
						break;
					case 2:
						favUserImage3.setVisibility(View.VISIBLE);
						loadUserImage(favUserImage3, template.buildUrl(60),
								StringUtil.buildImagePath(template.buildUrl(60)));
						break;
					case 3:
						favUserImage4.setVisibility(View.VISIBLE);
						loadUserImage(favUserImage4, template.buildUrl(60),
								StringUtil.buildImagePath(template.buildUrl(60)));
						break;
					case 4:
						favUserImage5.setVisibility(View.VISIBLE);
						loadUserImage(favUserImage5, template.buildUrl(60),
								StringUtil.buildImagePath(template.buildUrl(60)));
						break;
						default:
							break;
				}
			}
			// The count link shows only above five users. Example: favUserCount 12 shows 12人收藏 >
			// with 12 in blue, and a tap opens the favorite-user list.
			if (favUserCount > 5) {
				favUserCountText.setVisibility(View.VISIBLE);
				favUserCountText.setText(Html.fromHtml("<FONT COLOR=\"#1272CD\">"
						+ favUserCount + "</FONT>人收藏 >"));
				favUserCountText.setOnClickListener(this);
			}
		}
	}

	/**
	 * Shows a cached non-empty file at once, then always asks imageLoader for the url;
	 * CoverImageCallback receives the result for the same view and path.
	 */
	public void loadUserImage(ImageView imageView, String fullUrl, String savePath) {
		File file = new File(savePath);
		if (file.exists() && file.length() > 0) {
			imageView.setImageBitmap(BitmapUtils.decodeFile(savePath));
		}
		imageLoader.load(fullUrl, savePath, new CoverImageCallback(this, savePath, imageView));
	}

	// 点击收藏用户代码
	public View.OnClickListener favUserClickListener = new FavUserClickListener(this);

	/**
	 * Hides content, loading and refresh and leaves edit mode first, so no selection state points
	 * at rows that are gone.
	 */
	private void showEmptyView() {
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		if (getEditModeDelegate().isEditMode()) {
			getEditModeDelegate().exitEditMode();
		}
		// A local list (sourceType 0, listType 0) gets the empty view with the import button;
		// others get the common empty view. The edit bar is hidden in both cases.
		if (sourceType == 0 && listType == 0) {
			commonEmptyView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			editHeaderBar.setVisibility(View.GONE);
		} else {
			commonEmptyView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			editHeaderBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows only the refresh layout, whose button reposts the load messages.
	 */
	final void showRefreshState() {
		refreshLayout.setVisibility(View.VISIBLE);
		commonEmptyView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows content and re-applies the header rules; the update layout is applied after them, and
	 * the empty check runs last so an empty list still ends on the empty view.
	 */
	final void showContent() {
		refreshLayout.setVisibility(View.GONE);
		commonEmptyView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		updateHeaderButtons();
		updateDownloadButtons();
		if (updateFlag)
			showUpdateLayout();
		if (songs == null || songs.size() == 0)
			showEmptyView();
	}

	/**
	 * Shows only the loading bar.
	 */
	private void showLoading() {
		emptyView.setVisibility(View.GONE);
		commonEmptyView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a new menu on each call.
	 */
	public Menu getMenu() {
		return CommonUtils.createMenu(getBaseActivity());
	}

	/**
	 * Edit mode is refused while CloudSongListSync.syncing is true.
	 */
	private void toggleEditMode() {
		if (CloudSongListSync.syncing) {
			showMessageById(R.string.cloud_music_updating);
		} else {
			startEditMode();
		}
	}

	/**
	 * Hides the main header bar and hands the adapter and list view to the edit-mode delegate.
	 */
	private void startEditMode() {
		getView().findViewById(R.id.common_list_header_bar).setVisibility(View.GONE);
		getEditModeDelegate().setPlaylistId(playlistId);

		// The selected index passed to the delegate depends on whether download is visible and the
		// list is of type 0.
		if (downloadOfflineView.getVisibility() == View.VISIBLE && listType == 0) {
			getEditModeDelegate().setSelectedIndex(1);
		} else {
			getEditModeDelegate().setSelectedIndex(4);
		}
		getEditModeDelegate().setPlaylistName(playlistName);
		getEditModeDelegate().setPageCount(0);
		getEditModeDelegate().enterEditMode(adapter, getListDelegate().getListView());

		// Inside the edit bar, its plain header row is swapped for the edit-mode row.
		editHeaderBar.findViewById(R.id.common_list_header_bar).setVisibility(View.GONE);
		editHeaderBar.findViewById(R.id.common_list_editmodebar_id).setVisibility(
				View.VISIBLE);
	}

	/**
	 * Drops the row indices that point into the list being replaced: the adapter's selected row
	 * and the last clicked one. Touches no view, so the worker handler may call it.
	 */
	final void resetList() {
		adapter.clearSelection();
		lastSelectedIndex = -1;
	}

	/**
	 * Returns a new list of the stored songs, newest first, filtered by pageTag; download info is
	 * refreshed only once the adapter exists.
	 */
	final ArrayList loadSongsFromDb(int listid) {
		ArrayList songs = new ArrayList();
		songs.addAll(PlaylistSongStore.getPlaylistSongsNewestFirst(listid, pageTag));
		if (adapter != null)
			adapter.loadDownloadInfo(listid);
		return songs;
	}

	/**
	 * Picks the offline-blocked message from PlayerBridge.getQualityLevelStrict(); the defaults
	 * stay for values that match no branch.
	 */
	public void showOfflineDialog() {
		String dialog_message = getBaseActivity().getString(
				R.string.mycloud_musiclist_offline_message1);
		String dialog_positive_text = getBaseActivity().getString(
				R.string.common_dialog_login);
		if (PlayerBridge.getQualityLevelStrict() == 65530) {
			dialog_message = getBaseActivity().getString(
					R.string.mycloud_musiclist_offline_message1);
			dialog_positive_text = getBaseActivity().getString(
					R.string.common_dialog_login);
		} else {
			// Outside the 65530 case, auto play sends a broadcast and returns without showing any
			// dialog.
			if (PlayerBridge.isAutoPlay()) {
				Intent temp = new Intent(
						"com.zaltatro.android.action.receive_vip_service");
				sendBroadcastIntent(temp);
				return;
			}
			if (PlayerBridge.getQualityLevelStrict() == 0) {
				dialog_message = getBaseActivity().getString(
						R.string.mycloud_musiclist_offline_message2);
				dialog_positive_text = getBaseActivity().getString(
						R.string.dialog_ok);
			} else if (PlayerBridge.getQualityLevelStrict() == 3
					|| PlayerBridge.getQualityLevelStrict() == 4) {
				dialog_message = getBaseActivity().getString(
						R.string.mycloud_musiclist_offline_message3);
				dialog_positive_text = getBaseActivity().getString(
						R.string.dialog_ok);
			}
		}

		CommonDialog dialog = new CommonDialog(getBaseActivity());
		dialog.setTitle(getBaseActivity().getString(R.string.common_alert_title));
		dialog.setMessage(dialog_message);
		// Cancelable only in the 65530 case, which also gets a positive button that goes to
		// LoginClickListener.
		dialog.setCancelable(false);
		dialog.setNegativeButtonText(getBaseActivity()
				.getString(R.string.commond_cancle));
		if (PlayerBridge.getQualityLevelStrict() == 65530) {
			dialog.setCancelable(true);
			dialog.setPositiveButtonText(dialog_positive_text);
			dialog.setPositiveListener(new LoginClickListener(this));
		} else {
			// Other cases keep a single negative button relabelled as OK, so the dialog just
			// closes.
			dialog.setNegativeButtonText(getBaseActivity().getString(R.string.dialog_ok));
		}

		dialog.show();

	}

	/**
	 * Opens the add-to-playlist screen for this list and flags it as a cloud list when
	 * PlayerBridge.getListSize() is above 0.
	 */
	private void openAddToPlaylist() {
		Bundle data = new Bundle();
		data.putInt("playlistid", playlistId);
		data.putString("playlist_name", playlistName);
		data.putBoolean("is_cloud_playlist", PlayerBridge.getListSize() > 0);
		startFragment(AddToPlaylistFragment.class, data);
	}

	/**
	 * initPullListDelegate must come before addListHeader, which reads getPullListDelegate; the
	 * list delegate is bound after the headers are added.
	 */
	private void setupViews() {
		attachPageDelegate((MenuCallback) null);
		initPullListDelegate(new CloudMusicListActionListener(this));
		addListHeader();
		initSongSourceDelegate();
		bindListDelegate(new EditModeCallback(this));
		setupDelegates();
	}

	/**
	 * Android needs a public no-argument constructor to recreate a fragment.
	 */
	public MyCloudMusicListFragment() {
		super();
	}

	/**
	 * Sets the slide header above the list, then adds headerView as a list header that cannot be
	 * selected; its update layout starts hidden.
	 */
	public void addListHeader() {
		slideHeaderView = createSlideHeader();
		getPullListDelegate().getPullListView().setSlideHeaderBackground(
				R.drawable.ic_billsdetail_bg_default);
		getPullListDelegate().getPullListView().setSlideHeaderView(slideHeaderView);
		headerView = getBaseActivity().getLayoutInflater().inflate(
				R.layout.love_playlist_activity_header, null);
		updateLayout = headerView.findViewById(R.id.playlist_update_layout);
		updateLayout.setVisibility(View.GONE);
		updateLayout.setOnClickListener(this);
		getListDelegate().getListView().addHeaderView(headerView, null, false);
		// The slide header height comes from CommonUtils so it matches other detail pages.
		int titleSlideHeaderHeight = CommonUtils.getSlideHeaderHeight();
		getPullListDelegate().getPullListView().setDefaultSlideHeaderViewHeight(titleSlideHeaderHeight);
	}

	/**
	 * Called from setupViews after readArguments, so the name, source and list type it reads are
	 * set.
	 */
	public View createSlideHeader() {
		View view = ((LayoutInflater) getBaseActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.playlist_detail_slide_head_view, null);
		introText = (TextView) view.findViewById(R.id.bill_detail_intro);
		shareButton = (ImageButton) view.findViewById(R.id.bill_detail_btn_share);
		shareButton.setOnClickListener(this);
		commentContainer = view
				.findViewById(R.id.bill_detail_btn_comment_container);
		commentContainer.setOnClickListener(this);
		commentCountText = (TextView) view.findViewById(R.id.bill_detail_tv_comment);
		View divider = view.findViewById(R.id.bill_detail_divider);
		userLayout = view.findViewById(R.id.playlist_detail_user_layout);
		userNameText = (TextView) view.findViewById(R.id.user_name_text_view);
		view.setOnClickListener(slideHeaderClickListener);
		// String concatenation turns a null name into the text null, which the check further down
		// catches.
		userNameText.setText(Html.fromHtml("<u>" + listUserName + "</u>"));
		introText.setVisibility(View.VISIBLE);
		if (playlistInfo != null)
			introText.setText(Html.fromHtml(playlistInfo.getAuthor()));

		// A blank intro is hidden so it takes no space.
		if ("".equals(introText.getText().toString().trim()))
			introText.setVisibility(View.GONE);
		// For a type-0 source with PlayerBridge.getListSize() at 0, share is hidden, and so is the
		// user row when listType is 0.
		if (sourceType == 0 && PlayerBridge.getListSize() == 0) {
			if (listType == 0)
				userLayout.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
		if (!isNetworkList()) {
			commentContainer.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		// Asks for the owner name, message 7, only while the user row is visible, the name is
		// empty and listSource is not 2; this runs before the row may become invisible below.
		if (userLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(listUserName) && listSource != 2) {
			postMessage(msgCodeSeven);
		}
		// INVISIBLE keeps the row's space so the header keeps its height.
		if (TextUtils.isEmpty(listUserName) || "null".equals(listUserName)) {
			userLayout.setVisibility(View.INVISIBLE);
		}
		userNameText.setOnClickListener(this);
		return view;
	}

	/**
	 * Created at construction, so it exists when createSlideHeader attaches it.
	 */
	private View.OnClickListener slideHeaderClickListener = new CoverClickListener(
			this);

	/**
	 * Fetches the list's info by the ids that shouldLoadFromCloud picks, merges it into
	 * playlistInfo and posts message 3 to uiMessageHandler; a null or empty result changes nothing
	 * and posts nothing.
	 */
	public void updatePlaylistInfo() {
		PlayListInfoLoader loader = new PlayListInfoLoader();
		ArrayList info;
		if (shouldLoadFromCloud()) {
			info = loader
					.fetchList(String.valueOf(listId), listUserId);
		} else {
			info = loader.fetchList(
					String.valueOf(cloudListId), cloudUserId);
		}
		// Only network lists fetch the comment count, kept in songCount.
		if (isNetworkList()) {
			CommentCountLoader commentCountLoader = new CommentCountLoader();
			songCount = commentCountLoader.getCommentCount(listId,
					listUserId);
		}
		if (info != null && info.size() > 0) {
			if (playlistInfo != null) {
				playlistInfo.setUrlTemplate(((SongInfo) info.get(0))
						.buildImageUrl(-1));
				playlistInfo.setTag(((SongInfo) info.get(0)).getTag());
				playlistInfo.setAuthor(((SongInfo) info.get(0)).getAuthor());
				playlistInfo.setTimestamp(((SongInfo) info.get(0)).getTimestamp());
				playlistInfo.setSortOrder(((SongInfo) info.get(0)).getSortOrder());
				playlistInfo.setPlayCount(((SongInfo) info.get(0)).getPlayCount());
				playlistInfo.setType(((SongInfo) info.get(0)).getType());
				playlistInfo.setCoverUrl(((SongInfo) info.get(0)).getCoverUrl());
				playlistInfo.setPageIndex(((SongInfo) info.get(0)).getPageIndex());
				// sourceId only goes up: local 5 and remote 7 give 7, while remote 3 keeps 5.
				if (playlistInfo.getSourceId() < ((SongInfo) info.get(0))
						.getSourceId()) {
					playlistInfo.setSourceId(((SongInfo) info.get(0)).getSourceId());
				}
				// Saves the merged row, then reloads it by the id from getBitrateType().
				PlaylistDao.updatePlaylist(playlistInfo);
				playlistInfo = PlaylistDao.findById(playlistInfo.getBitrateType());
			} else {
				playlistInfo = (SongInfo) (info.get(0));
			}

			// Later shares and comments use the ids stored in the play count and type fields.
			listUserId = playlistInfo.getPlayCount();
			listId = playlistInfo.getType();
			// A versionCode of 0 is filled from the info's sort order; otherwise the known version
			// is written over it.
			if (versionCode == 0) {
				versionCode = playlistInfo.getSortOrder();
			} else {
				playlistInfo.setSortOrder(versionCode);
			}
			postUiMessage(msgCodeThree);
		}
	}

	/**
	 * Returns an empty list when either id is 0 and null when the request returns nothing, so
	 * callers can tell a failed fetch from an empty one.
	 */
	public ArrayList fetchSongs(int userId, int listId, String from) {
		ArrayList songs = new ArrayList();
		if (userId == 0 || listId == 0) {
			LogUtil.logError("test", "传入的数据userId或listId为0==" + userId + "," + listId);
			return songs;
		}

		GetFileRequestor getFileRequester = new GetFileRequestor(userId, listId, 0, 0);
		SetDetail set = getFileRequester.execute();
		if (set != null) {
			ArrayList files = set.getSongs();
			// Side effect: versionCode becomes the fetched set's create time.
			versionCode = set.getCreateTime();
			if (files != null) {
				for (int i = 0; i < files.size(); i++) {
					// Each cloud file becomes a KGSong tagged with the from value.
					KGSong song = ((CloudSongFile) (files.get(i))).toKGSong(from);
					songs.add(song);
				}
			}

			// Runs on the whole converted list once, after the loop.
			MediaScanner.markFilteredSongs(songs);
		} else {
			songs = null;
		}

		return songs;
	}

	/**
	 * Drops any pending message with the same code before sending, so repeated posts fold into
	 * one; with no handler yet the call does nothing.
	 */
	final void postMessage(int what) {
		if (uiHandler != null) {
			uiHandler.removeMessages(what);
			uiHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * Same folding as postMessage, but for a message that carries data.
	 */
	void sendHandlerMessage(Message msg) {
		if (uiHandler != null) {
			uiHandler.removeMessages(msg.what);
			uiHandler.sendMessage(msg);
		}

	}

	/**
	 * Same folding on uiMessageHandler, which loading code uses to report back.
	 */
	final void postUiMessage(int what) {
		if (uiMessageHandler != null) {
			uiMessageHandler.removeMessages(what);
			uiMessageHandler.sendEmptyMessage(what);
		}
	}

	@Override
	public void dispatchStop() {
		// On stop the slide header goes back to the default background and the avatar cache is
		// cleared.
		super.dispatchStop();
		getPullListDelegate().getPullListView().setSlideHeaderBackground(
				R.drawable.ic_billsdetail_bg_default);
		if (imageLoader != null)
			imageLoader.clearCache();

	}

	@Override
	public void dispatchRestart() {
		super.dispatchRestart();
		// Coming back posts message 4 to uiMessageHandler.
		postUiMessage(msgCodeFour);
	}

	void countHighestMusic(KGSong[] songs) {
		// Plays the list from its first song at most once, when the arguments asked for auto play.
		if (autoPlay) {
			ServiceUtil.playAll(getAppContext(), songs, 0, -3L);
			autoPlay = false;
		}
	}

	int titleBarHeight;
	int updateLayoutHeightValue = 0;
	int bottomBarHeight;

	/**
	 * Created at construction so onActivityCreated can attach it to the list view.
	 */
	public AbsListView.OnScrollListener scrollListener = new HeaderScrollListener(
			this);

	/** 是否按 listId/listUserId 获取歌单信息,否则按 cloudListId/cloudUserId 获取 */
	private boolean shouldLoadFromCloud() {
		// && binds tighter than ||. Example: listSource 1 and sourceType 2 give true; sourceType 1
		// with both cloud ids set gives false; either cloud id at 0 gives true.
		return listSource != 2 && sourceType != 0 && sourceType != 1
				|| cloudListId == 0 || cloudUserId == 0;
	}

	/** 是否显示评论入口并加载评论数 */
	private boolean isNetworkList() {
		// Example: listSource 2 or sourceType 0 gives false, which also hides the comment entry.
		return listSource != 2 && sourceType != 0;
	}
}
